// Stand-in for the maker's bookkeeping-file library: runs named queries against the file's database.
package br.gov.tordetra.vepxml.persistencia;

import br.gov.tordetra.vepxml.nucleo.descritor.MetadadosRegistro;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;
import br.gov.tordetra.vepxml.persistencia.querydinamica.*;
import java.sql.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.sql.DataSource;

/**
 * Named queries (text from consultas): each ${NAME} gets the parameter's SQL piece pasted, then each
 * :NAME becomes ? bound in order to that parameter's value. Rows are read into memory.
 */
public class ConsultaRegistros implements IPersistencia {

	private static final Pattern MARCA = Pattern.compile(":([A-Z][A-Z0-9_]*)");

	private final DataSource dataSource;
	private final Properties consultas;

	public ConsultaRegistros(DataSource dataSource, Properties consultas) {
		this.dataSource = dataSource;
		this.consultas = consultas;
	}

	public ConsultaRegistros getGerenciadorConsulta() {
		return this;
	}

	public ConsultaRegistros getConsulta() {
		return this;
	}

	public ConsultaRegistros getDao() {
		return this;
	}

	public IIteradorRegistro consultarRegistros(MetadadosRegistro meta, String nomeConsulta,
			List<ParametroCampoValor> parametros) throws ExcecaoAcessoPersistencia {
		return consultarPorNome(nomeConsulta, parametros);
	}

	public IIteradorRegistro consultarRegistrosSemMetadados(String nomeConsulta,
			List<ParametroCampoValor> parametros) throws ExcecaoAcessoPersistencia {
		return consultarPorNome(nomeConsulta, parametros);
	}

	public IIteradorRegistro pesquisarPorConsulta(MetadadosRegistro meta, String nomeConsulta,
			List<ParametroCampoValor> parametros) throws ExcecaoAcessoPersistencia {
		return consultarPorNome(nomeConsulta, parametros);
	}

	/** Runs the named query with the parameters (null means none). */
	public IIteradorRegistro consultarPorNome(String nomeConsulta, List<ParametroCampoValor> parametros)
			throws ExcecaoAcessoPersistencia {
		return new Iterador(executar(obterSql(nomeConsulta, null), parametros, false));
	}

	/** Every row of the register's table ordered by ID (filters are not used). */
	public IIteradorRegistro pesquisar(MetadadosRegistro meta, List<FiltroCampoValorComparador> filtros)
			throws ExcecaoAcessoPersistencia {
		return new Iterador(executar("SELECT * FROM " + meta.getNomeTabela() + " ORDER BY ID", null, false));
	}

	/** First row of the register's table; with no rows, its columns with null values. */
	public Registro consultarRegistro(MetadadosRegistro meta, List<ParametroCampoValor> parametros)
			throws ExcecaoAcessoPersistencia {
		return executar("SELECT * FROM " + meta.getNomeTabela() + " ORDER BY ID LIMIT 1", null, true).get(0);
	}

	/** Same as consultarRegistro. */
	public Registro buscarRegistro(MetadadosRegistro meta, List<ParametroCampoValor> parametros)
			throws ExcecaoAcessoPersistencia {
		return consultarRegistro(meta, parametros);
	}

	/** Same as obterSql. */
	public String consultarComplemento(String nome, List<ParametroCampoValor> parametros)
			throws ExcecaoAcessoPersistencia {
		return obterSql(nome, parametros);
	}

	/** The SQL text of that name as is (its :NAME are bound when the pasting query runs). */
	public String obterSql(String nome, List<ParametroCampoValor> parametros) throws ExcecaoAcessoPersistencia {
		String sql = consultas.getProperty(nome);
		if (sql == null) {
			throw new ExcecaoAcessoPersistencia("Consulta inexistente: " + nome, null);
		}
		return sql;
	}

	private List<Registro> executar(String sql, List<ParametroCampoValor> parametros, boolean linhaVazia)
			throws ExcecaoAcessoPersistencia {
		Map<String, String> valores = new HashMap<>();
		if (parametros != null) {
			for (ParametroCampoValor p : parametros) {
				valores.put(p.getNome(), p.getValor());
				sql = sql.replace("${" + p.getNome() + "}", p.getValor() == null ? "" : p.getValor());
			}
		}
		List<String> ordem = new ArrayList<>();
		Matcher m = MARCA.matcher(sql);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			ordem.add(m.group(1));
			m.appendReplacement(sb, "?");
		}
		m.appendTail(sb);
		try (Connection c = dataSource.getConnection(); PreparedStatement ps = c.prepareStatement(sb.toString())) {
			for (int i = 0; i < ordem.size(); i++) {
				ps.setString(i + 1, valores.get(ordem.get(i)));
			}
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				List<String> nomes = new ArrayList<>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					nomes.add(md.getColumnLabel(i));
				}
				List<Registro> linhas = new ArrayList<>();
				while (rs.next()) {
					List<String> linha = new ArrayList<>();
					for (int i = 1; i <= nomes.size(); i++) {
						linha.add(rs.getString(i));
					}
					linhas.add(new Registro(nomes, linha));
				}
				if (linhas.isEmpty() && linhaVazia) {
					linhas.add(new Registro(nomes, Arrays.asList(new String[nomes.size()])));
				}
				return linhas;
			}
		} catch (SQLException e) {
			throw new ExcecaoAcessoPersistencia("Falha na consulta: " + e.getMessage(), e);
		}
	}

	/** Iterator over rows held in memory. */
	private static final class Iterador implements IIteradorRegistro {

		private List<Registro> linhas;

		Iterador(List<Registro> linhas) {
			this.linhas = linhas;
		}

		public Iterator<Registro> iterator() {
			return linhas.iterator();
		}

		public void fechar() {
			linhas = Collections.emptyList();
		}
	}
}
