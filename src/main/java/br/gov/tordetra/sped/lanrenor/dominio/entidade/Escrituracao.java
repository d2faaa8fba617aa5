/*
 * Plain data holder for one bookkeeping: taxpayer, period, type, state, file location and hash,
 * SCP code and layout descriptor. The getters and setters have no checks or defaults, so every
 * field is null until it is set.
 */
package br.gov.tordetra.sped.lanrenor.dominio.entidade;

import br.gov.tordetra.sped.lanrenor.infra.descritor.EnumXmlDescritorEscrituracao;
import br.gov.tordetra.vepxml.nucleo.descritor.Descritor;
import java.util.Date;

/**
 * Escrituração aberta no programa: contribuinte, período, arquivo e leiaute.
 */
public class Escrituracao {

	private String nomeContribuinte;
	private String cnpj;
	/**
	 * dataInicial and dataFinal are stored as given; nothing checks that the start comes before
	 * the end.
	 */
	private Date dataInicial;
	private Date dataFinal;
	private TipoEscrituracao tipoEscrituracao;
	/**
	 * No shown code sets the state; it stays null unless setEstado is called.
	 */
	private EstadoEscrituracao estado;
	private String localizacaoArquivo;
	/**
	 * Stored as given; the hash is not computed from the file at localizacaoArquivo.
	 */
	private String hashArquivo;
	private String cod_scp;
	/**
	 * descritor and enumXmlDescritorEscrituracao describe the same layout but are set separately;
	 * nothing in this class keeps them consistent.
	 */
	private Descritor descritor;
	private EnumXmlDescritorEscrituracao enumXmlDescritorEscrituracao;

	public String getNomeContribuinte() {
		return nomeContribuinte;
	}

	public void setNomeContribuinte(String nomeContribuinte) {
		this.nomeContribuinte = nomeContribuinte;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Date getDataInicial() {
		return dataInicial;
	}

	/**
	 * Keeps the caller's Date object itself, so changing that object afterwards changes this value
	 * too.
	 */
	public void setDataInicial(Date dataInicial) {
		this.dataInicial = dataInicial;
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(Date dataFinal) {
		this.dataFinal = dataFinal;
	}

	public TipoEscrituracao getTipoEscrituracao() {
		return tipoEscrituracao;
	}

	public void setTipoEscrituracao(TipoEscrituracao tipoEscrituracao) {
		this.tipoEscrituracao = tipoEscrituracao;
	}

	public EstadoEscrituracao getEstado() {
		return estado;
	}

	public void setEstado(EstadoEscrituracao estado) {
		this.estado = estado;
	}

	public String getLocalizacaoArquivo() {
		return localizacaoArquivo;
	}

	public void setLocalizacaoArquivo(String localizacaoArquivo) {
		this.localizacaoArquivo = localizacaoArquivo;
	}

	public String getHashArquivo() {
		return hashArquivo;
	}

	public void setHashArquivo(String hashArquivo) {
		this.hashArquivo = hashArquivo;
	}

	public String getCod_scp() {
		return cod_scp;
	}

	public void setCod_scp(String cod_scp) {
		this.cod_scp = cod_scp;
	}

	public Descritor getDescritor() {
		return descritor;
	}

	public void setDescritor(Descritor descritor) {
		this.descritor = descritor;
	}

	public EnumXmlDescritorEscrituracao getEnumXmlDescritorEscrituracao() {
		return enumXmlDescritorEscrituracao;
	}

	public void setEnumXmlDescritorEscrituracao(EnumXmlDescritorEscrituracao enumXmlDescritorEscrituracao) {
		this.enumXmlDescritorEscrituracao = enumXmlDescritorEscrituracao;
	}
}
