/*
 * Data holder for one credit code that appears in both the PIS/PASEP (M100) and the COFINS (M500)
 * credit records. Six PIS amounts are mirrored by six COFINS amounts in the same order (base,
 * rate, credit, available, discounted and balance), and a list holds the detail lines of the base.
 * The class only stores values, with no arithmetic, rounding or checks.
 */
package br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.demonstcreditosapuradosperiodo.entidades;

import java.math.BigDecimal;
import java.util.List;

/**
 * Crédito apurado no período: o M100 (PIS/PASEP) e o M500 (COFINS) de um mesmo código de crédito.
 */
public class DemonstCretitosApur_M100_M500 {

	/**
	 * Ids of the paired M100 and M500 rows; they are Long, so either one can be null.
	 */
	private Long m100_ID;
	private Long m500_ID;
	/**
	 * Credit code shared by both records of the pair; it and indCredOri are kept as text, so
	 * leading zeros survive.
	 */
	private String codCred;
	private String indCredOri;
	/**
	 * BigDecimal keeps amounts and rates exactly at the scale they were given; no scale is imposed
	 * here.
	 */
	private BigDecimal vlBcPis;
	private BigDecimal aliqPis;
	private BigDecimal vlCredPis;
	private BigDecimal vlCredDispPis;
	private BigDecimal vlCredDescPis;
	private BigDecimal sldCredPis;
	private BigDecimal vlBcCofins;
	private BigDecimal aliqCofins;
	private BigDecimal vlCredCofins;
	private BigDecimal vlCredDispCofins;
	private BigDecimal vlCredDescCofins;
	private BigDecimal sldCredCofins;
	/**
	 * Null until set; the setter keeps the caller's list itself, so later changes to that list
	 * show through the getter.
	 */
	private List<DetalhamentoDemonsCred_M105_M505> listaDetalhamentoDemonsCred_M105_M505;

	public Long getM100_ID() {
		return m100_ID;
	}

	public void setM100_ID(Long m100_ID) {
		this.m100_ID = m100_ID;
	}

	public Long getM500_ID() {
		return m500_ID;
	}

	public void setM500_ID(Long m500_ID) {
		this.m500_ID = m500_ID;
	}

	public String getCodCred() {
		return codCred;
	}

	public void setCodCred(String codCred) {
		this.codCred = codCred;
	}

	public String getIndCredOri() {
		return indCredOri;
	}

	public void setIndCredOri(String indCredOri) {
		this.indCredOri = indCredOri;
	}

	public BigDecimal getVlBcPis() {
		return vlBcPis;
	}

	public void setVlBcPis(BigDecimal vlBcPis) {
		this.vlBcPis = vlBcPis;
	}

	public BigDecimal getAliqPis() {
		return aliqPis;
	}

	public void setAliqPis(BigDecimal aliqPis) {
		this.aliqPis = aliqPis;
	}

	public BigDecimal getVlCredPis() {
		return vlCredPis;
	}

	public void setVlCredPis(BigDecimal vlCredPis) {
		this.vlCredPis = vlCredPis;
	}

	public BigDecimal getVlCredDispPis() {
		return vlCredDispPis;
	}

	public void setVlCredDispPis(BigDecimal vlCredDispPis) {
		this.vlCredDispPis = vlCredDispPis;
	}

	public BigDecimal getVlCredDescPis() {
		return vlCredDescPis;
	}

	public void setVlCredDescPis(BigDecimal vlCredDescPis) {
		this.vlCredDescPis = vlCredDescPis;
	}

	public BigDecimal getSldCredPis() {
		return sldCredPis;
	}

	public void setSldCredPis(BigDecimal sldCredPis) {
		this.sldCredPis = sldCredPis;
	}

	public BigDecimal getVlBcCofins() {
		return vlBcCofins;
	}

	public void setVlBcCofins(BigDecimal vlBcCofins) {
		this.vlBcCofins = vlBcCofins;
	}

	public BigDecimal getAliqCofins() {
		return aliqCofins;
	}

	public void setAliqCofins(BigDecimal aliqCofins) {
		this.aliqCofins = aliqCofins;
	}

	public BigDecimal getVlCredCofins() {
		return vlCredCofins;
	}

	public void setVlCredCofins(BigDecimal vlCredCofins) {
		this.vlCredCofins = vlCredCofins;
	}

	public BigDecimal getVlCredDispCofins() {
		return vlCredDispCofins;
	}

	public void setVlCredDispCofins(BigDecimal vlCredDispCofins) {
		this.vlCredDispCofins = vlCredDispCofins;
	}

	public BigDecimal getVlCredDescCofins() {
		return vlCredDescCofins;
	}

	public void setVlCredDescCofins(BigDecimal vlCredDescCofins) {
		this.vlCredDescCofins = vlCredDescCofins;
	}

	public BigDecimal getSldCredCofins() {
		return sldCredCofins;
	}

	public void setSldCredCofins(BigDecimal sldCredCofins) {
		this.sldCredCofins = sldCredCofins;
	}

	public List<DetalhamentoDemonsCred_M105_M505> getListaDetalhamentoDemonsCred_M105_M505() {
		return listaDetalhamentoDemonsCred_M105_M505;
	}

	public void setListaDetalhamentoDemonsCred_M105_M505(List<DetalhamentoDemonsCred_M105_M505> listaDetalhamentoDemonsCred_M105_M505) {
		this.listaDetalhamentoDemonsCred_M105_M505 = listaDetalhamentoDemonsCred_M105_M505;
	}
}
