package lanrenor;

import java.sql.ResultSet;
import java.util.Properties;

import javax.sql.DataSource;

/**
 * Consultas dos créditos apurados no período (M100/M500) e de seu detalhamento (M105/M505).
 */
public class DemonstracaoCreditosDao extends ReportDao {

	public DemonstracaoCreditosDao(DataSource fonteDados, Properties consultas) {
		super(fonteDados, consultas, "M100_M500");
	}

	public ResultSet consultarCreditosApurados() throws DaoException {
		return executar("M100_M500_CREDITOS");
	}

	public ResultSet consultarDetalhamento(Long m100Id, Long m500Id) throws DaoException {
		return executar("M105_M505_DETALHE", m100Id, m500Id);
	}
}
