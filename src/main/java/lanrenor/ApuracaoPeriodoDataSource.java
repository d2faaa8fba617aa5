package lanrenor;

import java.util.ArrayList;
import java.util.HashMap;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * DataSource para impressão do resumo apurado no período para o relatorio de Apuração por Período de apuração.
 * 
 */
public class ApuracaoPeriodoDataSource extends AbstractDataSource {

	private ArrayList<ResumoApuracaoPeriodo> dados;
	private HashMap<String, Object> valores = new HashMap<String, Object>();
	private int indice = 0;

	/**
	 * Construtor
	 * 
	 * @param dadosRelatorio
	 *            Lista de registros com os dados a serem impressos no report.
	 */
	public ApuracaoPeriodoDataSource(ArrayList<ResumoApuracaoPeriodo> dadosRelatorio) {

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

		// Only names filled by next() are known. A name read before the first row, or spelled
		// differently, throws.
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

		// A null list yields no rows instead of failing.
		if (dados == null || indice == dados.size()) {
			return false;
		}

		// Formatting happens here, through the getters, each time a row is read.
		ResumoApuracaoPeriodo resumo = dados.get(indice++);

		valores.put("periodoReferencia", resumo.getPeriodoReferencia());
		valores.put("valorApurado", resumo.getValorApurado());
		valores.put("ajustesAdicao", resumo.getAjustesAdicao());
		valores.put("ajustesReducao", resumo.getAjustesReducao());
		valores.put("valorRecolher", resumo.getValorRecolher());

		return true;
	}

	@Override
	public void setHabilitarPaginacao(boolean habilitar) {
	}

	@Override
	public void setPagina(long pagina) {
	}

}
