// Stand-in for the maker's bookkeeping-file library: iteration over query rows.
package br.gov.tordetra.vepxml.persistencia.iterador;

import br.gov.tordetra.vepxml.nucleo.entidade.Registro;

/** Rows of a query; fechar releases them. */
public interface IIteradorRegistro extends Iterable<Registro> {

	void fechar();
}
