package lanrenor;

import br.gov.tordetra.sped.lanrenor.relatorios.visualizarregistrosfiscais.entidade.RegistrosFiscaisConsolidado;

import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * DataSource para o report de RegistrosFiscais.
 * 
 */
public class RegistrosFiscaisDataSource extends AbstractDataSource {

	private List<RegistrosFiscaisConsolidado> dados;
	private HashMap<String, Object> valores = new HashMap<String, Object>();
	private int indice = 0;

	/**
	 * Construtor
	 * 
	 * @param dadosRelatorio Lista de registros com os dados a serem impressos no report.
	 */
	public RegistrosFiscaisDataSource(List<RegistrosFiscaisConsolidado> dadosRelatorio) {

		this.dados = dadosRelatorio;
	}

	/**
	 * Método com a lógica para acessar o conteúdo de um campo do dataSource dado o nome do campo.
	 * 
	 * @see net.sf.jasperreports.engine.JRDataSource#getFieldValue(net.sf.jasperreports.engine.JRField)
	 */
	public Object getFieldValue(JRField jrField) throws JRException {

		// Controle para impressão do subreport
		if (jrField.getName().equalsIgnoreCase("dataSourceSubReport")) {
			indice = 0;
			return this;
		}

		// Only names filled by next() are known. Before the first next(), every field throws.
		if (!valores.containsKey(jrField.getName())) {
			throw new JRException("Chave não encontrada: " + jrField.getName());
		}

		return valores.get(jrField.getName());
	}

	/**
	 * Método com a lógica para iterar entre os registros.
	 * 
	 * @see net.sf.jasperreports.engine.JRDataSource#next()
	 */
	public boolean next() throws JRException {

		// The list must not be null here.
		if (indice == dados.size()) {
			return false;
		}

		RegistrosFiscaisConsolidado registrosFiscais = dados.get(indice++);

		// Each call overwrites the same keys, so after the last row the map keeps that row's
		// values.
		valores.put("cst", registrosFiscais.getCst());
		valores.put("valorCOFINS", registrosFiscais.getValorCOFINS());
		valores.put("valorPISPASEP", registrosFiscais.getValorPISPASEP());
		valores.put("baseCalculoCOFINS", registrosFiscais.getBaseCalculoCOFINS());
		valores.put("baseCalculoPISPASEP", registrosFiscais.getBaseCalculoPISPASEP());
		valores.put("valorTotaldoBem", registrosFiscais.getValorTotaldoBem());

		return true;
	}

	@Override
	public void setHabilitarPaginacao(boolean habilitar) {
	}

	@Override
	public void setPagina(long pagina) {
	}

}
