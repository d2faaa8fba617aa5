/*
 * Plain mutable holder of a transmission receipt (transmission date, receipt number and signature
 * text), set and read through accessors with no validation.
 */
package lanrenor;

import java.util.Date;

/**
 * Recibo de transmissão da escrituração.
 */
public class ReciboTransmissao {

	/**
	 * Stored as given, time of day included; the setter and getter pass the same Date instance and
	 * never copy it.
	 */
	private Date dataTransmissao;
	private String numero;
	private String assinatura;

	public Date getDataTransmissao() {
		return dataTransmissao;
	}

	public void setDataTransmissao(Date dataTransmissao) {
		this.dataTransmissao = dataTransmissao;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getAssinatura() {
		return assinatura;
	}

	public void setAssinatura(String assinatura) {
		this.assinatura = assinatura;
	}
}
