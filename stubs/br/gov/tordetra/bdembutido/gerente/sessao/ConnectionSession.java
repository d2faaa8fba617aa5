// Stand-in for the maker's embedded database library: a session over one JDBC connection.
package br.gov.tordetra.bdembutido.gerente.sessao;

import java.sql.Connection;
import java.sql.SQLException;

/** Session bound to a connection. */
public class ConnectionSession {

	private final Connection conexao;

	public ConnectionSession(Connection conexao) {
		this.conexao = conexao;
	}

	/** Closes the connection. */
	public void close() throws SQLException {
		conexao.close();
	}
}
