// Stand-in for the maker's bookkeeping-file library: one row of a register table or query.
package br.gov.tordetra.vepxml.nucleo.entidade;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Columns of one result row, looked up by name in any case. */
public class Registro {

	private final Map<String, Campo> campos = new HashMap<>();

	public Registro(List<String> nomes, List<String> valores) {
		for (int i = 0; i < nomes.size(); i++) {
			campos.put(nomes.get(i).toUpperCase(Locale.ROOT), new Campo(nomes.get(i), valores.get(i)));
		}
	}

	/** The column of that name (any case), or null. */
	public Campo getCampo(String nome) {
		return campos.get(nome.toUpperCase(Locale.ROOT));
	}
}
