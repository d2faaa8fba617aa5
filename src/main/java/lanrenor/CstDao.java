package lanrenor;

import java.sql.ResultSet;
import java.util.Properties;

import javax.sql.DataSource;

/**
 * Consulta das operações do registro I100 por CNPJ e CST.
 */
public class CstDao extends ReportDao {

	public CstDao(DataSource fonteDados, Properties consultas) {
		super(fonteDados, consultas, "I100");
	}

	public ResultSet consultarPorCnpjECst(String cnpj, String cst) throws DaoException {
		return executar("I100_POR_CNPJ_CST", cnpj, cst);
	}
}
