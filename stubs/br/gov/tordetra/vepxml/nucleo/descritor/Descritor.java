// Stand-in for the maker's bookkeeping-file library: the layout descriptor of a file version.
package br.gov.tordetra.vepxml.nucleo.descritor;

/** Layout version and its registers. */
public class Descritor {

	private final String id;

	public Descritor(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/** Metadata of a register, e.g. "0140". */
	public MetadadosRegistro getMetadadosRegistro(String registro) {
		return new MetadadosRegistro(registro);
	}
}
