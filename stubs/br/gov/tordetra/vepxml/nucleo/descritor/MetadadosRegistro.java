// Stand-in for the maker's bookkeeping-file library: metadata of one register.
package br.gov.tordetra.vepxml.nucleo.descritor;

/** A register and its table. */
public class MetadadosRegistro {

	private final String registro;

	public MetadadosRegistro(String registro) {
		this.registro = registro;
	}

	/** "REG_" + register. */
	public String getNomeTabela() {
		return "REG_" + registro;
	}
}
