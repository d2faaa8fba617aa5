/*
 * Holds PIS and COFINS figures plus four totals, all as raw text, and returns each one formatted
 * for display. Each setter stores its string untouched. Each getter returns the cached formatted
 * zero when its field is null; otherwise it replaces every comma with a dot and calls
 * StringUtil.formatarValor with the flag true. The getters share only that cached zero and keep no
 * other state, so they may be read in any order, as often as needed, and the result is recomputed
 * on each call.
 */
package br.gov.tordetra.sped.lanrenor.relatorios.visualizarrecibotransmissao.entidades;

import br.gov.tordetra.comum.util.StringUtil;

/**
 * A mutable bean created empty. Every field starts null, so every getter returns zero until its
 * setter is called.
 */
public class DadosApuracaoCP {

	/**
	 * These four named values mirror the ones of the same names in DadosApuracao and are handled
	 * the same way.
	 */
	private String contribuicaoNaoCumulativaPIS;
	private String contribuicaoNaoCumulativaCOFINS;
	private String contribuicaoCumulativaApuradaPIS;
	private String contribuicaoCumulativaApuradaCOFINS;

	/**
	 * The nc-prefixed fields come in PIS and COFINS pairs. Each pair is set and read through its
	 * own accessors, and no pair is derived from another.
	 */
	private String ncVlCredDispPIS;
	private String ncVlCredDispCOFINS;
	private String ncVlTotCredDescPIS;
	private String ncVlTotCredDescCOFINS;
	private String ncVlRetNcDedNcPIS;
	private String ncVlRetNcDedNcCOFINS;
	private String ncVlContNcRecPIS;
	private String ncVlContNcRecCOFINS;
	private String ncSldCredPIS;
	private String ncSldCredCOFINS;
	/**
	 * The c-prefixed pairs start with a lower-case letter followed by an upper-case one, which
	 * shapes their accessor names below.
	 */
	private String cVlRetCumDedCumPIS;
	private String cVlRetCumDedCumCOFINS;
	private String cVlContCumRecPIS;
	private String cVlContCumRecCOFINS;
	/**
	 * The four cp-prefixed totals have no PIS or COFINS suffix. Like every other field here, they
	 * are stored and formatted as given and never computed from the other fields.
	 */
	private String cpVlTotContApu;
	private String cpVlTotAjReduc;
	private String cpVlTotAjAcres;
	private String cpVlTotContDev;

	/**
	 * Formatted once per instance from "0.0", using the same call as the getters, so a missing
	 * value prints exactly like a stored zero.
	 */
	private String zero = StringUtil.formatarValor("0.0", true);

	/**
	 * Only null is replaced by zero. Empty or non-numeric text still goes to the formatter, whose
	 * handling of it is up to StringUtil.
	 */
	public String getContribuicaoNaoCumulativaPIS() {
		if (this.contribuicaoNaoCumulativaPIS == null) {
			return zero;
		}
		// Every comma becomes a dot before formatting. For example, "987,10" is passed on as
		// "987.10", while text that already uses a dot, such as "5.0", is unchanged.
		return StringUtil.formatarValor(contribuicaoNaoCumulativaPIS.replace(",", "."), true);
	}

	/**
	 * Keeps the raw string with no validation. Passing null later resets the reading to zero.
	 */
	public void setContribuicaoNaoCumulativaPIS(String contribuicaoNaoCumulativaPIS) {
		this.contribuicaoNaoCumulativaPIS = contribuicaoNaoCumulativaPIS;
	}

	public String getNcVlCredDispPIS() {
		if (this.ncVlCredDispPIS == null) {
			return zero;
		}
		return StringUtil.formatarValor(ncVlCredDispPIS.replace(",", "."), true);
	}

	public void setNcVlCredDispPIS(String ncVlCredDispPIS) {
		this.ncVlCredDispPIS = ncVlCredDispPIS;
	}

	public String getNcVlCredDispCOFINS() {
		if (this.ncVlCredDispCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(ncVlCredDispCOFINS.replace(",", "."), true);
	}

	public void setNcVlCredDispCOFINS(String ncVlCredDispCOFINS) {
		this.ncVlCredDispCOFINS = ncVlCredDispCOFINS;
	}

	public String getNcVlTotCredDescPIS() {
		if (this.ncVlTotCredDescPIS == null) {
			return zero;
		}
		return StringUtil.formatarValor(ncVlTotCredDescPIS.replace(",", "."), true);
	}

	public void setNcVlTotCredDescPIS(String ncVlTotCredDescPIS) {
		this.ncVlTotCredDescPIS = ncVlTotCredDescPIS;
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

	public String getContribuicaoNaoCumulativaCOFINS() {
		if (this.contribuicaoNaoCumulativaCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(contribuicaoNaoCumulativaCOFINS.replace(",", "."), true);
	}

	public void setContribuicaoNaoCumulativaCOFINS(String contribuicaoNaoCumulativaCOFINS) {
		this.contribuicaoNaoCumulativaCOFINS = contribuicaoNaoCumulativaCOFINS;
	}

	public String getNcVlTotCredDescCOFINS() {
		if (this.ncVlTotCredDescCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(ncVlTotCredDescCOFINS.replace(",", "."), true);
	}

	public void setNcVlTotCredDescCOFINS(String ncVlTotCredDescCOFINS) {
		this.ncVlTotCredDescCOFINS = ncVlTotCredDescCOFINS;
	}

	/**
	 * Each getter reads its own field. Swapping a field in a copied method would silently show one
	 * value under another value's label.
	 */
	public String getNcVlRetNcDedNcPIS() {
		if (this.ncVlRetNcDedNcPIS == null) {
			return zero;
		}
		return StringUtil.formatarValor(ncVlRetNcDedNcPIS.replace(",", "."), true);
	}

	public void setNcVlRetNcDedNcPIS(String ncVlRetNcDedNcPIS) {
		this.ncVlRetNcDedNcPIS = ncVlRetNcDedNcPIS;
	}

	public String getNcVlRetNcDedNcCOFINS() {
		if (this.ncVlRetNcDedNcCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(ncVlRetNcDedNcCOFINS.replace(",", "."), true);
	}

	public void setNcVlRetNcDedNcCOFINS(String ncVlRetNcDedNcCOFINS) {
		this.ncVlRetNcDedNcCOFINS = ncVlRetNcDedNcCOFINS;
	}

	public String getContribuicaoCumulativaApuradaCOFINS() {
		if (this.contribuicaoCumulativaApuradaCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(contribuicaoCumulativaApuradaCOFINS.replace(",", "."), true);
	}

	public void setContribuicaoCumulativaApuradaCOFINS(String contribuicaoCumulativaApuradaCOFINS) {
		this.contribuicaoCumulativaApuradaCOFINS = contribuicaoCumulativaApuradaCOFINS;
	}

	public String getNcVlContNcRecPIS() {
		if (this.ncVlContNcRecPIS == null) {
			return zero;
		}
		return StringUtil.formatarValor(ncVlContNcRecPIS.replace(",", "."), true);
	}

	public void setNcVlContNcRecPIS(String ncVlContNcRecPIS) {
		this.ncVlContNcRecPIS = ncVlContNcRecPIS;
	}

	public String getNcVlContNcRecCOFINS() {
		if (this.ncVlContNcRecCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(ncVlContNcRecCOFINS.replace(",", "."), true);
	}

	public void setNcVlContNcRecCOFINS(String ncVlContNcRecCOFINS) {
		this.ncVlContNcRecCOFINS = ncVlContNcRecCOFINS;
	}

	public String getNcSldCredPIS() {
		if (this.ncSldCredPIS == null) {
			return zero;
		}
		return StringUtil.formatarValor(ncSldCredPIS.replace(",", "."), true);
	}

	public void setNcSldCredPIS(String ncSldCredPIS) {
		this.ncSldCredPIS = ncSldCredPIS;
	}

	public String getNcSldCredCOFINS() {
		if (this.ncSldCredCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(ncSldCredCOFINS.replace(",", "."), true);
	}

	public void setNcSldCredCOFINS(String ncSldCredCOFINS) {
		this.ncSldCredCOFINS = ncSldCredCOFINS;
	}

	/**
	 * The accessor keeps the field's lower-case c after "get". Under JavaBeans naming this exposes
	 * the property as cVlRetCumDedCumPIS. Renaming the method to getCVlRetCumDedCumPIS would
	 * instead expose CVlRetCumDedCumPIS, breaking lookups by the current property name.
	 */
	public String getcVlRetCumDedCumPIS() {
		if (this.cVlRetCumDedCumPIS == null) {
			return zero;
		}
		return StringUtil.formatarValor(cVlRetCumDedCumPIS.replace(",", "."), true);
	}

	/**
	 * The setter keeps the same lower-case c, so the getter and setter pair up as one bean
	 * property.
	 */
	public void setcVlRetCumDedCumPIS(String cVlRetCumDedCumPIS) {
		this.cVlRetCumDedCumPIS = cVlRetCumDedCumPIS;
	}

	public String getcVlRetCumDedCumCOFINS() {
		if (this.cVlRetCumDedCumCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(cVlRetCumDedCumCOFINS.replace(",", "."), true);
	}

	public void setcVlRetCumDedCumCOFINS(String cVlRetCumDedCumCOFINS) {
		this.cVlRetCumDedCumCOFINS = cVlRetCumDedCumCOFINS;
	}

	public String getcVlContCumRecPIS() {
		if (this.cVlContCumRecPIS == null) {
			return zero;
		}
		return StringUtil.formatarValor(cVlContCumRecPIS.replace(",", "."), true);
	}

	public void setcVlContCumRecPIS(String cVlContCumRecPIS) {
		this.cVlContCumRecPIS = cVlContCumRecPIS;
	}

	public String getcVlContCumRecCOFINS() {
		if (this.cVlContCumRecCOFINS == null) {
			return zero;
		}
		return StringUtil.formatarValor(cVlContCumRecCOFINS.replace(",", "."), true);
	}

	public void setcVlContCumRecCOFINS(String cVlContCumRecCOFINS) {
		this.cVlContCumRecCOFINS = cVlContCumRecCOFINS;
	}

	/**
	 * Returns the formatted total exactly as stored. It is not checked against, or summed from,
	 * the adjustment fields that follow.
	 */
	public String getCpVlTotContApu() {
		if (this.cpVlTotContApu == null) {
			return zero;
		}
		return StringUtil.formatarValor(cpVlTotContApu.replace(",", "."), true);
	}

	public void setCpVlTotContApu(String cpVlTotContApu) {
		this.cpVlTotContApu = cpVlTotContApu;
	}

	public String getCpVlTotAjReduc() {
		if (this.cpVlTotAjReduc == null) {
			return zero;
		}
		return StringUtil.formatarValor(cpVlTotAjReduc.replace(",", "."), true);
	}

	public void setCpVlTotAjReduc(String cpVlTotAjReduc) {
		this.cpVlTotAjReduc = cpVlTotAjReduc;
	}

	public String getCpVlTotAjAcres() {
		if (this.cpVlTotAjAcres == null) {
			return zero;
		}
		return StringUtil.formatarValor(cpVlTotAjAcres.replace(",", "."), true);
	}

	public void setCpVlTotAjAcres(String cpVlTotAjAcres) {
		this.cpVlTotAjAcres = cpVlTotAjAcres;
	}

	/**
	 * Ends the class. A new field needs its own null check and comma replacement to match the
	 * other getters.
	 */
	public String getCpVlTotContDev() {
		if (this.cpVlTotContDev == null) {
			return zero;
		}
		return StringUtil.formatarValor(cpVlTotContDev.replace(",", "."), true);
	}

	public void setCpVlTotContDev(String cpVlTotContDev) {
		this.cpVlTotContDev = cpVlTotContDev;
	}

}
