// Stand-in for the maker's common utility library: text formatting helpers used by the reports.
package br.gov.tordetra.comum.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formatting of documents, dates, amounts and receipt data. */
public final class StringUtil {

	/** "12345678000195" → "12.345.678/0001-95"; other input unchanged, null → "". */
	public static String formatarCnpj(String cnpj) {
		if (cnpj == null) {
			return "";
		}
		if (!cnpj.matches("\\d{14}")) {
			return cnpj;
		}
		return cnpj.replaceFirst("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5");
	}

	/** 11 digits as CPF, 14 digits as CNPJ, anything else unchanged (null → ""). */
	public static String formatarCpfCnpj(String doc) {
		if (doc != null && doc.matches("\\d{11}")) {
			return doc.replaceFirst("(\\d{3})(\\d{3})(\\d{3})(\\d{2})", "$1.$2.$3-$4");
		}
		return formatarCnpj(doc);
	}

	/** "dd/MM/yyyy", null → "". */
	public static String formatarData(Date data) {
		return data == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(data);
	}

	/** "dd/MM/yyyy HH:mm:ss", null → "". */
	public static String formatarDataHora(Date data) {
		return data == null ? "" : new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(data);
	}

	/** Plain decimal "1234.5" → "1.234,50" (or "1234,50" without grouping); unparsable unchanged. */
	public static String formatarValor(String valor, boolean agruparMilhar) {
		if (valor == null || valor.isBlank()) {
			return "";
		}
		BigDecimal numero;
		try {
			numero = new BigDecimal(valor.trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (NumberFormatException e) {
			return valor;
		}
		DecimalFormat f = new DecimalFormat(agruparMilhar ? "#,##0.00" : "0.00",
				new DecimalFormatSymbols(new Locale("pt", "BR")));
		return f.format(numero);
	}

	/** Receipt number: pairs of digits joined by "." and the last (check) digit after "-". */
	public static String formatarNumero(String numero) {
		String d = numero == null ? "" : numero.replaceAll("\\D", "");
		if (d.length() < 2) {
			return d;
		}
		int fim = d.length() - 1;
		return d.substring(0, fim).replaceAll("(\\d{2})(?=\\d)", "$1.") + "-" + d.charAt(fim);
	}

	/** Modulo-11 check digit (weights 2..9 from the right; 10 and 11 give 0). */
	public static String calcularDigito(String numero) {
		String d = numero == null ? "" : numero.replaceAll("\\D", "");
		int soma = 0;
		int peso = 2;
		for (int i = d.length() - 1; i >= 0; i--) {
			soma += (d.charAt(i) - '0') * peso;
			peso = peso == 9 ? 2 : peso + 1;
		}
		int digito = 11 - soma % 11;
		return String.valueOf(digito >= 10 ? 0 : digito);
	}

	/** Upper-cased text in groups of 4 separated by spaces (null → ""). */
	public static String formatarAssinatura(String assinatura) {
		if (assinatura == null) {
			return "";
		}
		String t = assinatura.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
		return t.replaceAll("(.{4})(?=.)", "$1 ");
	}
}
