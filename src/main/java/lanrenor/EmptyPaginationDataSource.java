/*
 * An empty data source with exactly one record, whose pagination setters accept calls and do
 * nothing.
 */
package lanrenor;

import net.sf.jasperreports.engine.JREmptyDataSource;

public class EmptyPaginationDataSource extends JREmptyDataSource 
implements PaginationControl {

	public EmptyPaginationDataSource() {
		super(1);
	}


	public void setHabilitarPaginacao(boolean habilitar) {
	}

	public void setPagina(long pagina) {
	}

}
