package lanrenor;

import net.sf.jasperreports.engine.JasperReport;

/**
 * 
 * <b>ReportSource - Fonte do Relatório.</b>
 * 
 */
public interface ReportSource {

	/**
	 * Retorna o nome do relatório.
	 * 
	 * @return Nome do relatório.
	 */
	public abstract String getName();

	/**
	 * Este método realiza compilação do relatório.
	 * 
	 * @return Relatório compilado.
	 */
	public abstract JasperReport getCompiledReport();

}
