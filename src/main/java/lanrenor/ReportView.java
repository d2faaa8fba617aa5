/*
 * Describes a named, described report that holds a JasperPrint and can print and save it.
 */
package lanrenor;

import net.sf.jasperreports.engine.JasperPrint;

public interface ReportView {

	public String getNome();
	public String getDescricao();
	public void setJasperPrint(JasperPrint jasperPrint);
	public JasperPrint getJasperPrint();
	public void imprimir();
	public void salvar();
}
