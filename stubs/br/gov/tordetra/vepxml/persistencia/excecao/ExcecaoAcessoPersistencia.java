// Stand-in for the maker's bookkeeping-file library: failure while reading the database.
package br.gov.tordetra.vepxml.persistencia.excecao;

/** Checked persistence failure. */
public class ExcecaoAcessoPersistencia extends Exception {

	public ExcecaoAcessoPersistencia(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
