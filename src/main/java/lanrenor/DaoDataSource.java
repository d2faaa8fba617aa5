package lanrenor;

import java.sql.SQLException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * <b>DaoDataSource - Utilizada para criar um intermédio para gerenciar o ResultSet.</b>
 * 
 */

public class DaoDataSource extends JdbcSubReportDataSource {
	
	/** DAO utilizado para acessar os dados do banco. */
	private ReportDao dao;

	/**
	 * Construtor da classe.
	 * 
	 * @param dao DAO utilizado para acessar os dados do banco.
	 */
	public DaoDataSource(ReportDao dao) {
		this.dao = dao;
	}

	/*
	 * (non-Javadoc)
	 * @see net.sf.jasperreports.engine.JRDataSource#getFieldValue(net.sf.jasperreports.engine.JRField)
	 */
	public Object getFieldValue(JRField campo) throws JRException {
		// A field named dataSourceSubReport, in any letter case, runs the DAO query and returns
		// this object as the sub-report's data source. Any other field reads the same-named column
		// from the current row of resultSet.
		if (campo.getName().equalsIgnoreCase("dataSourceSubReport")) {
			try {
				resultSet = dao.executarConsulta();
				connection = resultSet.getStatement().getConnection();
			} catch (DaoException e) {
				throw new JRException(e);
			} catch (SQLException e) {
				throw new JRException(e);
			}
			return this;

		} else {
			try {
				return resultSet.getObject(campo.getName());
			} catch (SQLException e) {
				throw new JRException(e);
			}
		}
	}
}
