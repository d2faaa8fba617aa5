/*
 * Data source with exactly one empty record, so a parameter-only report prints its bands once;
 * paging calls are ignored.
 */
package lanrenor;

import net.sf.jasperreports.engine.JREmptyDataSource;

public class EmptyReportDataSource extends JREmptyDataSource implements PaginationControl {

	public EmptyReportDataSource() {
		super(1);
	}

	@Override
	public void setHabilitarPaginacao(boolean habilitar) {
	}

	@Override
	public void setPagina(long pagina) {
	}
}
