// Stand-in for the maker's bookkeeping-file library: date comparison helpers.
package br.gov.tordetra.vepxml.nucleo.util;

/** Comparisons of "ddMMyyyy" dates. */
public final class UtilData {

	/** True when data is on or after outra. */
	public static boolean isMaiorOuIgual(String data, String outra) {
		return ordem(data).compareTo(ordem(outra)) >= 0;
	}

	/** True when data is on or before outra. */
	public static boolean isMenorOuIgual(String data, String outra) {
		return ordem(data).compareTo(ordem(outra)) <= 0;
	}

	private static String ordem(String ddMMyyyy) {
		return ddMMyyyy.substring(4, 8) + ddMMyyyy.substring(2, 4) + ddMMyyyy.substring(0, 2);
	}
}
