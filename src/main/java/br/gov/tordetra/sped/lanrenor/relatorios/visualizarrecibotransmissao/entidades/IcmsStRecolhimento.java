/*
 * Holds one row of three text values; only the amount is reformatted on read, by turning commas
 * into dots and passing it to StringUtil.formatarValor with the flag true.
 */
package br.gov.tordetra.sped.lanrenor.relatorios.visualizarrecibotransmissao.entidades;

import br.gov.tordetra.comum.util.StringUtil;

public class IcmsStRecolhimento {

	private String periodoApuracaoIcmsSt;
	private String uf;
	private String valorIcmsStARecolher;

	public String getPeriodoApuracaoIcmsSt() {
		return periodoApuracaoIcmsSt;
	}

	public void setPeriodoApuracaoIcmsSt(String periodoApuracaoIcmsST) {
		this.periodoApuracaoIcmsSt = periodoApuracaoIcmsST;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	/**
	 * Has no null check: reading before setValorIcmsStARecolher makes replace throw
	 * NullPointerException.
	 */
	public String getValorIcmsStARecolher() {
		return StringUtil.formatarValor(valorIcmsStARecolher.replace(",", "."), true);
	}

	public void setValorIcmsStARecolher(String valorIcmsSTARecolher) {
		this.valorIcmsStARecolher = valorIcmsSTARecolher;
	}

}
