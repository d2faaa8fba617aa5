// Stand-in for the maker's bookkeeping-file library: a query filter (callers pass none).
package br.gov.tordetra.vepxml.persistencia.querydinamica;

/** Field/value/comparator filter. */
public class FiltroCampoValorComparador {
}
