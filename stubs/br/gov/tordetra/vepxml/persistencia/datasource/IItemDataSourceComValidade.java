// Stand-in for the maker's bookkeeping-file library: a coded item of a validity table.
package br.gov.tordetra.vepxml.persistencia.datasource;

/** Code and description. */
public interface IItemDataSourceComValidade {

	String getCodigo();

	String getDescricao();
}
