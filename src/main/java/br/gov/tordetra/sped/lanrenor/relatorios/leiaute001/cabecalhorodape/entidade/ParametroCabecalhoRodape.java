/*
 * Header and footer parameters kept as a HashMap from parameter name to value. Every setter puts
 * its value under a fixed key. Six setters also store the value in a field, and only those six
 * have getters, which read the field rather than the map. A direct put under one of those keys
 * therefore changes the map while the getter keeps returning the old value.
 */
package br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade;

import java.util.HashMap;

import lanrenor.DadosAssinatura;
import lanrenor.TipoRelatorio;

/**
 * Parâmetros do cabeçalho e do rodapé dos relatórios. Cada valor é guardado sob o nome do parâmetro
 * que os leiautes leem; os valores lidos pelas classes de relatório são guardados também nos campos.
 */
public class ParametroCabecalhoRodape extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	private String periodo;
	private String versao;
	private String cnpj;
	private String cpfAssinante;
	private String localizacaoArquivoEscrituracao;
	private DadosAssinatura dadosAssinatura;

	public void setTitulo(String titulo) {
		put("titulo", titulo);
	}

	/**
	 * Both setTitulo overloads write the same "titulo" key, so whichever runs last wins; this one
	 * stores the report type's description.
	 */
	public void setTitulo(TipoRelatorio tipoRelatorio) {
		put("titulo", tipoRelatorio.getDescricao());
	}

	public void setNome(String nome) {
		put("nome", nome);
	}

	public void setTipoEscrituracao(String tipoEscrituracao) {
		put("tipoEscrituracao", tipoEscrituracao);
	}

	public void setMensagem(String mensagem) {
		put("mensagem", mensagem);
	}

	public void setNomeEmpresarial(String nomeEmpresarial) {
		put("nomeEmpresarial", nomeEmpresarial);
	}

	/**
	 * The signer's CNPJ exists only in the map, while the signer's CPF also has a field and a
	 * getter.
	 */
	public void setCnpjAssinante(String cnpjAssinante) {
		put("cnpjAssinante", cnpjAssinante);
	}

	public void setNomeAssinante(String nomeAssinante) {
		put("nomeAssinante", nomeAssinante);
	}

	public void setDataRecibo(String dataRecibo) {
		put("dataRecibo", dataRecibo);
	}

	public void setHashCodeArquivo(String hashCodeArquivo) {
		put("hashCodeArquivo", hashCodeArquivo);
	}

	public void setCodigoSCP(String codigoSCP) {
		put("codigoSCP", codigoSCP);
	}

	public void setRegime(String regime) {
		put("regime", regime);
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
		put("periodo", periodo);
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
		put("versao", versao);
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
		put("cnpj", cnpj);
	}

	public String getCpfAssinante() {
		return cpfAssinante;
	}

	public void setCpfAssinante(String cpfAssinante) {
		this.cpfAssinante = cpfAssinante;
		put("cpfAssinante", cpfAssinante);
	}

	public String getLocalizacaoArquivoEscrituracao() {
		return localizacaoArquivoEscrituracao;
	}

	public void setLocalizacaoArquivoEscrituracao(String localizacaoArquivoEscrituracao) {
		this.localizacaoArquivoEscrituracao = localizacaoArquivoEscrituracao;
		put("localizacaoArquivoEscrituracao", localizacaoArquivoEscrituracao);
	}

	public DadosAssinatura getDadosAssinatura() {
		return dadosAssinatura;
	}

	/**
	 * Stores the object itself under "dadosAssinatura", not text; HashMap accepts null, so a null
	 * argument still creates the key.
	 */
	public void setDadosAssinatura(DadosAssinatura dadosAssinatura) {
		this.dadosAssinatura = dadosAssinatura;
		put("dadosAssinatura", dadosAssinatura);
	}
}
