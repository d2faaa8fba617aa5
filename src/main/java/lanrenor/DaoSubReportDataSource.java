/*
 * Serves as the subreport data source for a DAO's unfiltered consultar query: the field
 * "dataSourceSubReport" runs the query and returns this object. Other fields are read by column
 * label from the current row.
 */
package lanrenor;

import java.sql.SQLException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class DaoSubReportDataSource extends JdbcSubReportDataSource {

    private ReportDao dao;

    public DaoSubReportDataSource(ReportDao dao) {
        this.dao = dao;
    }

    public Object getFieldValue(JRField campo) throws JRException {
        if (campo.getName().equalsIgnoreCase("dataSourceSubReport"))
        {
            try {
                resultSet = dao.consultar();
                // Stored so that closeConnection can close it once the subreport is done.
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
