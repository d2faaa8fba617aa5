package br.gov.tordetra.sped.lanrenor.infra.persistencia;

import br.gov.tordetra.vepxml.persistencia.ConsultaRegistros;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import lanrenor.DaoException;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * Acesso ao banco embutido com os registros da escrituração. Abre um pool de conexões, cria as
 * tabelas que ainda não existem e fornece os DAOs dos relatórios e a persistência dos registros.
 * A URL deve usar o modo PostgreSQL do H2 (";MODE=PostgreSQL"), que dá às colunas os nomes dos
 * apelidos das consultas.
 */
public class PersistenceContext {

	private BasicDataSource fonteDados;
	private FabricaDao fabricaDao;
	private IPersistencia persistenciaEscrituracao;

	public PersistenceContext(String url) throws DaoException {
		fonteDados = new BasicDataSource();
		fonteDados.setDriverClassName("org.h2.Driver");
		fonteDados.setUrl(url);
		// As fontes de dados dos relatórios mantêm suas conexões abertas até serem liberadas.
		fonteDados.setMaxActive(-1);
		Properties consultas = new Properties();
		try (InputStream entrada = PersistenceContext.class.getResourceAsStream("consultas.xml");
				Connection conexao = fonteDados.getConnection();
				Statement comando = conexao.createStatement()) {
			consultas.loadFromXML(entrada);
			comando.execute("RUNSCRIPT FROM 'classpath:/br/gov/tordetra/sped/lanrenor/infra/persistencia/esquema.sql'");
		} catch (IOException | SQLException e) {
			throw new DaoException(e);
		}
		fabricaDao = new FabricaDao(fonteDados, consultas);
		persistenciaEscrituracao = new ConsultaRegistros(fonteDados, consultas);
	}

	public FabricaDao getFabricaDao() {
		return fabricaDao;
	}

	public IPersistencia getPersistenciaEscrituracao() {
		return persistenciaEscrituracao;
	}

	public void fechar() throws DaoException {
		try {
			fonteDados.close();
		} catch (SQLException e) {
			throw new DaoException(e);
		}
	}
}
