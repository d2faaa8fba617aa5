/*
 * One line of the fiscal records report holding one CST's consolidated values: total goods value
 * plus base and amount for PIS/PASEP and COFINS, all held as preformatted Strings.
 */
package br.gov.tordetra.sped.lanrenor.relatorios.visualizarregistrosfiscais.entidade;

/**
 * Linha do relatório de registros fiscais consolidados por CST.
 */
public class RegistrosFiscaisConsolidado {

	/**
	 * The CST is the line's key; nothing here prevents two lines from having the same code.
	 */
	private String cst;
	private String valorTotaldoBem;
	/**
	 * Base and value are stored as text, so the class neither computes nor checks the tax against
	 * its base.
	 */
	private String baseCalculoPISPASEP;
	private String valorPISPASEP;
	private String baseCalculoCOFINS;
	private String valorCOFINS;

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public String getValorTotaldoBem() {
		return valorTotaldoBem;
	}

	public void setValorTotaldoBem(String valorTotaldoBem) {
		this.valorTotaldoBem = valorTotaldoBem;
	}

	public String getBaseCalculoPISPASEP() {
		return baseCalculoPISPASEP;
	}

	public void setBaseCalculoPISPASEP(String baseCalculoPISPASEP) {
		this.baseCalculoPISPASEP = baseCalculoPISPASEP;
	}

	public String getValorPISPASEP() {
		return valorPISPASEP;
	}

	public void setValorPISPASEP(String valorPISPASEP) {
		this.valorPISPASEP = valorPISPASEP;
	}

	public String getBaseCalculoCOFINS() {
		return baseCalculoCOFINS;
	}

	public void setBaseCalculoCOFINS(String baseCalculoCOFINS) {
		this.baseCalculoCOFINS = baseCalculoCOFINS;
	}

	public String getValorCOFINS() {
		return valorCOFINS;
	}

	public void setValorCOFINS(String valorCOFINS) {
		this.valorCOFINS = valorCOFINS;
	}
}
