// Stand-in for the maker's bookkeeping-file library: a named query parameter.
package br.gov.tordetra.vepxml.persistencia.querydinamica;

/** Name and value of a query parameter. */
public class ParametroCampoValor {

	private final String nome;
	private final String valor;

	public ParametroCampoValor(String nome, String valor) {
		this.nome = nome;
		this.valor = valor;
	}

	public String getNome() {
		return nome;
	}

	public String getValor() {
		return valor;
	}
}
