package lanrenor;

import br.gov.tordetra.sped.lanrenor.relatorios.visualizarreceitabruta.entidade.ReceitaBrutaConsolidado;

import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * DataSource para o report de Receita Bruta.
 * 
 */
public class ReceitaBrutaDataSource extends AbstractDataSource {

	private List<ReceitaBrutaConsolidado> dados;
	private HashMap<String, Object> valores = new HashMap<String, Object>();
	private int indice = 0;

	/**
	 * Construtor
	 * 
	 * @param dadosRelatorio
	 *            Lista de registros com os dados a serem impressos no report.
	 */
	public ReceitaBrutaDataSource(List<ReceitaBrutaConsolidado> dadosRelatorio) {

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

		// A name not filled by next() throws, including every name before the first row.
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

		// A null list is treated like an empty one, so no rows are produced.
		if (dados == null || indice == dados.size()) {
			return false;
		}

		ReceitaBrutaConsolidado registros = dados.get(indice++);

		// Keys are overwritten row by row. Field names in the layout must match them exactly.
		valores.put("aliquota", registros.getAliquota());
		valores.put("atividadeOuEstabelecimento", registros.getAtividadeOuEstabelecimento());
		valores.put("valorBC", registros.getValorBC());
		valores.put("valorContribuicao", registros.getValorContribuicao());
		valores.put("valorExclusoes", registros.getValorExclusoes());
		valores.put("valorRB", registros.getValorRB());

		return true;
	}

	@Override
	public void setHabilitarPaginacao(boolean habilitar) {
	}

	@Override
	public void setPagina(long pagina) {
	}

}
