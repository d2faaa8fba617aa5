/*
 * Feeds a Jasper subreport from a database query by CNPJ and CST. The query runs lazily, when the
 * parent asks for the "dataSourceSubReport" field; later field reads go to the current row of that
 * result set.
 */
package lanrenor;

import java.sql.SQLException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class ConsultaCstDataSource extends JdbcSubReportDataSource {

	private CstDao dao;
	private String cnpj;
	private String cst;

	public ConsultaCstDataSource(CstDao dao, String cnpj, String cst) {
		this.dao = dao;
		this.cnpj = cnpj;
		this.cst = cst;
	}

	@Override
	public Object getFieldValue(JRField campo) throws JRException {

		// Controle para impressão do subreport
		if (campo.getName().equalsIgnoreCase("dataSourceSubReport")) {
			// executar consulta
			try {
				// The result set and its connection are kept in the inherited fields, so the base
				// class can iterate and release them. Both DAO and SQL failures are wrapped in
				// JRException for the report engine.
				this.resultSet = this.dao.consultarPorCnpjECst(this.cnpj, this.cst);
				this.connection = resultSet.getStatement().getConnection();
			} catch (DaoException e) {
				throw new JRException(e);
			} catch (SQLException e) {
				throw new JRException(e);
			}
			return this;
		}

		try {
			// Reads by column name, so report field names must match the query's column labels.
			return this.resultSet.getObject(campo.getName());
		} catch (SQLException e) {
			throw new JRException(e);
		}
	}
}
