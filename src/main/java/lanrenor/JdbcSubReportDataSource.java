package lanrenor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.sf.jasperreports.engine.JRException;

/**
 * Base for data sources whose subclasses open resultSet and connection lazily. This class only
 * reads rows and closes the connection.
 */
public abstract class JdbcSubReportDataSource
        extends AbstractDataSource {

    protected ResultSet resultSet = null;
    protected Connection connection = null;
    protected boolean closed = false;

    public boolean next() throws JRException {
        // Until a subclass opens a result set, next() always returns true and never ends by
        // itself.
        if (resultSet == null) {

            return true;
        }
        try {
            return resultSet.next();
        } catch (SQLException e) {
            e.printStackTrace();
            // SQL errors are rethrown as JRException, which stops the fill.
            throw new JRException(e);
        }

    }

    /**
     * Implementacao trivial para o caso do datasource ser utilizado para subrelatorios.
     */
    public void setHabilitarPaginacao(boolean habilitar) {

    }

    /**
     * Implementacao trivial para o caso do datasource ser utilizado para subrelatorios.
     */
    public void setPagina(long pagina) {

    }

    /**
     * Closes only the connection. Errors are printed and not rethrown.
     */
    public void closeConnection() {
        try {
            if (connection != null)
                connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
