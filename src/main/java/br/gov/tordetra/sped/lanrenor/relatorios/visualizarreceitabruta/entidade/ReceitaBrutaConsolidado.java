/*
 * One line of the gross-revenue contribution report. Every value, amounts and rate included, is a
 * String, so any formatting happens before the setters are called.
 */
package br.gov.tordetra.sped.lanrenor.relatorios.visualizarreceitabruta.entidade;

/**
 * Linha do relatório de contribuição sobre a receita bruta.
 */
public class ReceitaBrutaConsolidado {

	/**
	 * One column holds either an activity or an establishment, depending on which report the line
	 * belongs to.
	 */
	private String atividadeOuEstabelecimento;
	private String valorRB;
	private String valorExclusoes;
	private String valorBC;
	/**
	 * The rate is text too, so valorContribuicao is never computed here from valorBC and aliquota.
	 */
	private String aliquota;
	private String valorContribuicao;

	public String getAtividadeOuEstabelecimento() {
		return atividadeOuEstabelecimento;
	}

	public void setAtividadeOuEstabelecimento(String atividadeOuEstabelecimento) {
		this.atividadeOuEstabelecimento = atividadeOuEstabelecimento;
	}

	public String getValorRB() {
		return valorRB;
	}

	public void setValorRB(String valorRB) {
		this.valorRB = valorRB;
	}

	public String getValorExclusoes() {
		return valorExclusoes;
	}

	public void setValorExclusoes(String valorExclusoes) {
		this.valorExclusoes = valorExclusoes;
	}

	public String getValorBC() {
		return valorBC;
	}

	public void setValorBC(String valorBC) {
		this.valorBC = valorBC;
	}

	public String getAliquota() {
		return aliquota;
	}

	public void setAliquota(String aliquota) {
		this.aliquota = aliquota;
	}

	public String getValorContribuicao() {
		return valorContribuicao;
	}

	public void setValorContribuicao(String valorContribuicao) {
		this.valorContribuicao = valorContribuicao;
	}
}
