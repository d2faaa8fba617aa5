/*
 * Carries one period label and five text amounts. The label is returned exactly as stored, and
 * each amount is reformatted on every read by replacing commas with dots and calling
 * StringUtil.formatarValor with the flag true. No amount falls back to a default, so each setter
 * must run before its getter.
 */
package br.gov.tordetra.sped.lanrenor.relatorios.visualizarrecibotransmissao.entidades;

import br.gov.tordetra.comum.util.StringUtil;

public class ResumoApuracaoIcms {

	private String periodoOP;
	private String totalSaidas;
	private String totalEntradas;
	private String totalIcmsARecolher;
	private String totalSaldoCredor;
	private String outrosRecolhimentos;

	/**
	 * Like the totals below, it needs a value before it is read; commas become dots before
	 * formatting.
	 */
	public String getOutrosRecolhimentos() {
		return StringUtil.formatarValor(outrosRecolhimentos.replace(",", "."), true);
	}

	public void setOutrosRecolhimentos(String outrosRecolhimentos) {
		this.outrosRecolhimentos = outrosRecolhimentos;
	}

	/**
	 * The period is never formatted or checked, so null or any other text comes back as it was
	 * set.
	 */
	public String getPeriodoOP() {
		return periodoOP;
	}

	public void setPeriodoOP(String periodoOP) {
		this.periodoOP = periodoOP;
	}

	/**
	 * "150,00" is read as "150.00" before formatting. A null field throws NullPointerException
	 * from replace.
	 */
	public String getTotalIcmsARecolher() {
		return StringUtil.formatarValor(totalIcmsARecolher.replace(",", "."), true);
	}

	public void setTotalIcmsARecolher(String totalIcmsARecolher) {
		this.totalIcmsARecolher = totalIcmsARecolher;
	}

	public String getTotalSaldoCredor() {
		return StringUtil.formatarValor(totalSaldoCredor.replace(",", "."), true);
	}

	public void setTotalSaldoCredor(String totalSaldoCredor) {
		this.totalSaldoCredor = totalSaldoCredor;
	}

	public String getTotalEntradas() {
		return StringUtil.formatarValor(totalEntradas.replace(",", "."), true);
	}

	public void setTotalEntradas(String totalEntradas) {
		this.totalEntradas = totalEntradas;
	}

	/**
	 * This getter follows the same rule as the other totals, with no defaulting.
	 */
	public String getTotalSaidas() {
		return StringUtil.formatarValor(totalSaidas.replace(",", "."), true);
	}

	public void setTotalSaidas(String totalSaidas) {
		this.totalSaidas = totalSaidas;
	}

}
