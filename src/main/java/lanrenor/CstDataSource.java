/*
 * Feeds a JasperReports subreport from a DAO query filtered by CNPJ and CST. Asking for the field
 * "dataSourceSubReport" (in any letter case) runs the query, stores its result set and connection
 * in the inherited fields, and returns this data source, which the inherited next then walks.
 * Every other field reads the current row, so that special field must be requested first.
 */
package lanrenor;

import java.sql.SQLException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class CstDataSource extends JdbcSubReportDataSource {

    private ReportDao dao;
    private String cnpj;
    private String cst;

    public CstDataSource(ReportDao dao, String cnpj, String cst) {
        this.dao = dao;
        this.cnpj = cnpj;
        this.cst = cst;
    }

    public Object getFieldValue(JRField campo) throws JRException {
        if (campo.getName().equalsIgnoreCase("dataSourceSubReport"))
        {
            try {
                // If the query fails, the fill stops with a JRException.
                // Other fields are read by column name from the current row.
                resultSet = dao.consultarPorCst(cnpj, cst);
                // The connection is kept so that the inherited closeConnection can release it
                // after the fill.
                connection = resultSet.getStatement().getConnection();
            } catch (DaoException e) {
                throw new JRException(e);
            } catch (SQLException e) {
                throw new JRException(e);
            }
            return this;
        }
        try {
            return resultSet.getObject(campo.getName());
        } catch (SQLException e) {
            throw new JRException(e);
        }
    }
}
