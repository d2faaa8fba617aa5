/*
 * One detail line of a credit's calculation base; the same class serves both M105 and M505, so the
 * tax is carried as data in tributo rather than by type.
 */
package br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.demonstcreditosapuradosperiodo.entidades;

import java.math.BigDecimal;

/**
 * Detalhamento da base de cálculo do crédito (M105 para o PIS/PASEP, M505 para a COFINS).
 */
public class DetalhamentoDemonsCred_M105_M505 {

	private String tributo;
	/**
	 * natBcCred and cst are codes kept as text, so leading zeros survive.
	 */
	private String natBcCred;
	private String cst;
	/**
	 * The four base amounts are stored independently; nothing here checks that vlBcCum and vlBcNc
	 * add up to vlBcTot or how they relate to vlBc.
	 */
	private BigDecimal vlBcTot;
	private BigDecimal vlBcCum;
	private BigDecimal vlBcNc;
	private BigDecimal vlBc;
	private String descCred;

	public String getTributo() {
		return tributo;
	}

	public void setTributo(String tributo) {
		this.tributo = tributo;
	}

	public String getNatBcCred() {
		return natBcCred;
	}

	public void setNatBcCred(String natBcCred) {
		this.natBcCred = natBcCred;
	}

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public BigDecimal getVlBcTot() {
		return vlBcTot;
	}

	public void setVlBcTot(BigDecimal vlBcTot) {
		this.vlBcTot = vlBcTot;
	}

	public BigDecimal getVlBcCum() {
		return vlBcCum;
	}

	public void setVlBcCum(BigDecimal vlBcCum) {
		this.vlBcCum = vlBcCum;
	}

	public BigDecimal getVlBcNc() {
		return vlBcNc;
	}

	public void setVlBcNc(BigDecimal vlBcNc) {
		this.vlBcNc = vlBcNc;
	}

	public BigDecimal getVlBc() {
		return vlBc;
	}

	public void setVlBc(BigDecimal vlBc) {
		this.vlBc = vlBc;
	}

	public String getDescCred() {
		return descCred;
	}

	public void setDescCred(String descCred) {
		this.descCred = descCred;
	}
}
