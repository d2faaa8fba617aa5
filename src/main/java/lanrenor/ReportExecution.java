/*
 * Bundles a compiled report design, its data source and its fill parameters, and fills the report
 * on demand with the JasperReports fill manager.
 */
package lanrenor;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

/**
 * Execução de um relatório: desenho, fonte de dados e parâmetros.
 */
public class ReportExecution implements ResultadoRelatorio {

	private JRDataSource fonteDados;
	private JasperReport relatorio;
	private ReportParameters parametros;

	public ReportExecution(JRDataSource fonteDados, JasperReport relatorio, ReportParameters parametros) {
		this.fonteDados = fonteDados;
		this.relatorio = relatorio;
		this.parametros = parametros;
	}

	/**
	 * Preenche o relatório.
	 */
	@Override
	public JasperPrint getJasperPrint() throws JRException {
		// Nothing is read from the data source before this call, so errors while reading rows
		// surface here as JRException rather than at construction.
		return JasperFillManager.fillReport(relatorio, parametros, fonteDados);
	}
}
