package lanrenor;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Relatório pronto para ser preenchido.
 */
public interface RegistrosFiscaisReport {

	public JasperPrint getJasperPrint() throws JRException;
}
