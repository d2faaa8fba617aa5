/*
 * Three states of a bookkeeping (validated, signed and transmitted), each with a fixed Portuguese
 * label returned by getDescricao.
 */
package br.gov.tordetra.sped.lanrenor.dominio.entidade;

/**
 * Estado da escrituração no programa.
 */
public enum EstadoEscrituracao {
	VALIDADA("Escrituração validada"), ASSINADA("Escrituração assinada"), TRANSMITIDA("Escrituração transmitida");

	private String descricao;

	private EstadoEscrituracao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
