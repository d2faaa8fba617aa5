/*
 * Holds the answer of a situation query: status text, send and query times, replaced hash and SCP
 * code. Values are stored without conversion or checks.
 */
package br.gov.tordetra.sped.lanrenor.dominio.entidade.webservice;

import java.util.Calendar;

/**
 * Resposta do serviço de consulta da situação da escrituração.
 */
public class RetornoSituacaoEscrituracao {

	/**
	 * The dates are Calendars, not Dates, so callers convert parsed text first, as Exemplo does
	 * through calendario.
	 */
	private Calendar dataEnvio;
	private Calendar dataConsulta;
	private String situacao;
	private String hashSubstituido;
	private String scp;

	public Calendar getDataEnvio() {
		return dataEnvio;
	}

	public void setDataEnvio(Calendar dataEnvio) {
		this.dataEnvio = dataEnvio;
	}

	public Calendar getDataConsulta() {
		return dataConsulta;
	}

	public void setDataConsulta(Calendar dataConsulta) {
		this.dataConsulta = dataConsulta;
	}

	public String getSituacao() {
		return situacao;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public String getHashSubstituido() {
		return hashSubstituido;
	}

	public void setHashSubstituido(String hashSubstituido) {
		this.hashSubstituido = hashSubstituido;
	}

	/**
	 * The accessor pair is named getSCP/setSCP, so bean introspection exposes the property as
	 * "SCP", not "scp".
	 */
	public String getSCP() {
		return scp;
	}

	public void setSCP(String scp) {
		this.scp = scp;
	}
}
