/*
 * Original or rectifying bookkeeping, each with a display label; Exemplo picks RETIFICADORA only
 * when the 0000 field is "1".
 */
package br.gov.tordetra.sped.lanrenor.dominio.entidade;

/**
 * Tipo da escrituração.
 */
public enum TipoEscrituracao {
	ORIGINAL("Original"), RETIFICADORA("Retificadora");

	private String descricao;

	private TipoEscrituracao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
