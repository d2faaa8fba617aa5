/*
 * Holds five PIS values and five COFINS values as raw text and hands each one back formatted for
 * display. Each setter stores its string unchanged. The matching getter replaces every comma with
 * a dot and passes the result, with the flag true, to StringUtil.formatarValor, so the formatting
 * runs again on each read rather than once on write. A field left null reads as the preformatted
 * zero and does not fail. No field depends on another, so the setters can be called in any order,
 * or skipped.
 */
package br.gov.tordetra.sped.lanrenor.relatorios.visualizarrecibotransmissao.entidades;

import br.gov.tordetra.comum.util.StringUtil;

/**
 * A mutable bean with only the implicit no-argument constructor, so a new instance starts with
 * every value null and every getter returning zero.
 */
public class DadosApuracao {

	private String contribuicaoNaoCumulativaPIS;
	private String creditosVinculadosReceitasTributadasPIS;
	private String creditosVinculadosReceitasNaoTributadasPIS;
	private String creditosVinculadosReceitasExportacaoPIS;
	private String contribuicaoCumulativaApuradaPIS;
	private String contribuicaoNaoCumulativaCOFINS;
	private String creditosVinculadosReceitasTributadasCOFINS;
	private String creditosVinculadosReceitasNaoTributadasCOFINS;
	private String creditosVinculadosReceitasExportacaoCOFINS;
	private String contribuicaoCumulativaApuradaCOFINS;
	/**
	 * Computed once per instance, when the object is created, by running the text "0.0" through
	 * the same formatter and flag the getters use. That makes an unset field print the same way a
	 * stored zero would.
	 */
	private String zero = StringUtil.formatarValor("0.0", true);

	/**
	 * Null is the only case caught here. An empty or non-numeric string still reaches the
	 * formatter, and what comes back is whatever StringUtil returns for it.
	 */
	public String getContribuicaoNaoCumulativaPIS() {
		if (this.contribuicaoNaoCumulativaPIS == null) {
			return zero;
		}
		// replace swaps every comma, not only the first. For example, "1234,56" is formatted as
		// "1234.56", and "10.5" passes through unchanged because it has no comma.
		return StringUtil.formatarValor(contribuicaoNaoCumulativaPIS.replace(",", "."), true);
	}

	/**
	 * Stores the text as given, with no parsing or check. Null is accepted and makes the getter
	 * fall back to zero.
	 */
	public void setContribuicaoNaoCumulativaPIS(String contribuicaoNaoCumulativaPIS) {
		this.contribuicaoNaoCumulativaPIS = contribuicaoNaoCumulativaPIS;
	}

	public String getCreditosVinculadosReceitasTributadasPIS() {
		if (this.creditosVinculadosReceitasTributadasPIS == null) {
			return zero;
		}
		return StringUtil.formatarValor(creditosVinculadosReceitasTributadasPIS.replace(",", "."), true);
	}

	public void setCreditosVinculadosReceitasTributadasPIS(String creditosVinculadosReceitasTributadasPIS) {
		this.creditosVinculadosReceitasTributadasPIS = creditosVinculadosReceitasTributadasPIS;
	}

	public String getCreditosVinculadosReceitasNaoTributadasPIS() {
		if (this.creditosVinculadosReceitasNaoTributadasPIS == null) {
			return zero;
		}
		return StringUtil.formatarValor(creditosVinculadosReceitasNaoTributadasPIS.replace(",", "."), true);
	}

	public void setCreditosVinculadosReceitasNaoTributadasPIS(String creditosVinculadosReceitasNaoTributadasPIS) {
		this.creditosVinculadosReceitasNaoTributadasPIS = creditosVinculadosReceitasNaoTributadasPIS;
	}

	public String getCreditosVinculadosReceitasExportacaoPIS() {
		if (this.creditosVinculadosReceitasExportacaoPIS == null) {
			return zero;
		}
		return StringUtil.formatarValor(creditosVinculadosReceitasExportacaoPIS.replace(",", "."), true);
	}

	public void setCreditosVinculadosReceitasExportacaoPIS(String creditosVinculadosReceitasExportacaoPIS) {
		this.creditosVinculadosReceitasExportacaoPIS = creditosVinculadosReceitasExportacaoPIS;
	}

	public String getContribuicaoCumulativaApuradaPIS() {
		if (this.contribuicaoCumulativaApuradaPIS == null) {
			return zero;
		}
		return StringUtil.formatarValor(contribuicaoCumulativaApuradaPIS.replace(",", "."), true);
	}

	public void setContribuicaoCumulativaApuradaPIS(String contribuicaoCumulativaApuradaPIS) {
		this.contribuicaoCumulativaApuradaPIS = contribuicaoCumulativaApuradaPIS;
	}

	/**
	 * The COFINS getters apply the same rule as the PIS ones: null gives the cached zero, and any
	 * other text has its commas turned into dots before formatting.
	 */
	public String getContribuicaoNaoCumulativaCOFINS() {
		if (this.contribuicaoNaoCumulativaCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(contribuicaoNaoCumulativaCOFINS.replace(",", "."), true);
	}

	public void setContribuicaoNaoCumulativaCOFINS(String contribuicaoNaoCumulativaCOFINS) {
		this.contribuicaoNaoCumulativaCOFINS = contribuicaoNaoCumulativaCOFINS;
	}

	public String getCreditosVinculadosReceitasTributadasCOFINS() {
		if (this.creditosVinculadosReceitasTributadasCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(creditosVinculadosReceitasTributadasCOFINS.replace(",", "."), true);
	}

	public void setCreditosVinculadosReceitasTributadasCOFINS(String creditosVinculadosReceitasTributadasCOFINS) {
		this.creditosVinculadosReceitasTributadasCOFINS = creditosVinculadosReceitasTributadasCOFINS;
	}

	public String getCreditosVinculadosReceitasNaoTributadasCOFINS() {
		if (this.creditosVinculadosReceitasNaoTributadasCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(creditosVinculadosReceitasNaoTributadasCOFINS.replace(",", "."), true);
	}

	public void setCreditosVinculadosReceitasNaoTributadasCOFINS(String creditosVinculadosReceitasNaoTributadasCOFINS) {
		this.creditosVinculadosReceitasNaoTributadasCOFINS = creditosVinculadosReceitasNaoTributadasCOFINS;
	}

	public String getCreditosVinculadosReceitasExportacaoCOFINS() {
		if (this.creditosVinculadosReceitasExportacaoCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(creditosVinculadosReceitasExportacaoCOFINS.replace(",", "."), true);
	}

	public void setCreditosVinculadosReceitasExportacaoCOFINS(String creditosVinculadosReceitasExportacaoCOFINS) {
		this.creditosVinculadosReceitasExportacaoCOFINS = creditosVinculadosReceitasExportacaoCOFINS;
	}

	/**
	 * The last getter follows the same null-then-format pattern. A new field added to this class
	 * needs both branches to keep reads from an empty instance from failing.
	 */
	public String getContribuicaoCumulativaApuradaCOFINS() {
		if (this.contribuicaoCumulativaApuradaCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(contribuicaoCumulativaApuradaCOFINS.replace(",", "."), true);
	}

	public void setContribuicaoCumulativaApuradaCOFINS(String contribuicaoCumulativaApuradaCOFINS) {
		this.contribuicaoCumulativaApuradaCOFINS = contribuicaoCumulativaApuradaCOFINS;
	}

}
