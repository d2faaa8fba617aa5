package lanrenor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

/**
 * Consultas dos relatórios de composição e consolidação de um registro do bloco I (I200 ou I300).
 * Cada consulta usa uma conexão própria, fechada pela fonte de dados que lê o resultado.
 */
public class ReportDao {

	protected DataSource fonteDados;
	protected Properties consultas;
	private String registro;

	public ReportDao(DataSource fonteDados, Properties consultas, String registro) {
		this.fonteDados = fonteDados;
		this.consultas = consultas;
		this.registro = registro;
	}

	/** Deduções consolidadas no período. */
	public ResultSet consultar() throws DaoException {
		return executar(registro + "_DEDUCOES_CONSOLIDADAS");
	}

	/** Receitas consolidadas no período. */
	public ResultSet executarConsulta() throws DaoException {
		return executar(registro + "_RECEITAS_CONSOLIDADAS");
	}

	/** Receitas de um CNPJ e CST. */
	public ResultSet consultarPorCst(String cnpj, String cst) throws DaoException {
		return executar(registro + "_RECEITAS_POR_CST", cnpj, cst);
	}

	/** Deduções de um CNPJ e CST. */
	public ResultSet consultarDetalhePorCst(String cnpj, String cst) throws DaoException {
		return executar(registro + "_DEDUCOES_POR_CST", cnpj, cst);
	}

	/**
	 * Executa a consulta de nome informado com os valores como parâmetros.
	 */
	protected ResultSet executar(String nomeConsulta, Object... valores) throws DaoException {
		Connection conexao = null;
		try {
			conexao = fonteDados.getConnection();
			PreparedStatement comando = conexao.prepareStatement(consultas.getProperty(nomeConsulta));
			for (int i = 0; i < valores.length; i++) {
				comando.setObject(i + 1, valores[i]);
			}
			return comando.executeQuery();
		} catch (SQLException e) {
			try {
				if (conexao != null) {
					conexao.close();
				}
			} catch (SQLException e2) {
				e.addSuppressed(e2);
			}
			throw new DaoException(e);
		}
	}
}
