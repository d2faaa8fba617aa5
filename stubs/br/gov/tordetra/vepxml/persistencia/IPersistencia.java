// Stand-in for the maker's bookkeeping-file library: access to the persistence of one file.
package br.gov.tordetra.vepxml.persistencia;

/** Entry points for queries. */
public interface IPersistencia {

	ConsultaRegistros getGerenciadorConsulta();

	ConsultaRegistros getConsulta();

	ConsultaRegistros getDao();
}
