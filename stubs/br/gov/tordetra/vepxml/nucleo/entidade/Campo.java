// Stand-in for the maker's bookkeeping-file library: one field (column) of a register row.
package br.gov.tordetra.vepxml.nucleo.entidade;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** A named value read from the database. */
public class Campo {

	private final String nome;
	private final String valor;

	public Campo(String nome, String valor) {
		this.nome = nome;
		this.valor = valor;
	}

	public String getValor() {
		return valor;
	}

	/** The value (may be null). */
	@Override
	public String toString() {
		return valor;
	}

	/** The value as a decimal rounded HALF_UP to escala; empty is zero. */
	public BigDecimal getBigDecimal(int escala) {
		BigDecimal n = verificaVazio(valor) ? BigDecimal.ZERO : new BigDecimal(valor.trim());
		return n.setScale(escala, RoundingMode.HALF_UP);
	}

	/** True for null or blank text. */
	public static boolean verificaVazio(String texto) {
		return texto == null || texto.isBlank();
	}
}
