package lanrenor;

import java.sql.ResultSet;
import java.util.Properties;

import javax.sql.DataSource;

/**
 * Consulta da consolidação da contribuição para o PIS/PASEP e da COFINS do período (M200/M600).
 */
public class ConsolidacaoPisPasepDao extends ReportDao {

	public ConsolidacaoPisPasepDao(DataSource fonteDados, Properties consultas) {
		super(fonteDados, consultas, "M200_M600");
	}

	@Override
	public ResultSet executarConsulta() throws DaoException {
		return executar("M200_M600_CONSOLIDACAO");
	}
}
