// Stand-in for the maker's common utility library: number parsing.
package br.gov.tordetra.comum.util;

import java.math.BigDecimal;

/** Number parsing helpers. */
public final class UtilString {

	/** "1.234,56" (comma present: dots group) or "1234.56" → BigDecimal; null/blank → zero. */
	public static Number converterNumero(String valor) {
		if (valor == null || valor.isBlank()) {
			return BigDecimal.ZERO;
		}
		String v = valor.trim();
		if (v.indexOf(',') >= 0) {
			v = v.replace(".", "").replace(',', '.');
		}
		return new BigDecimal(v);
	}
}
