package lanrenor;

import br.gov.tordetra.comum.util.StringUtil;

/**
 * Classe que representa os dados do certificado
 * 
 */
public class InformacoesCertificado {
	private long tamanho;
	/**
	 * Stays false until a caller sets it explicitly.
	 */
	private boolean assinaturaOK = false;
	private String hashArquivo;
	private String tipoCertificado;
	/**
	 * May hold either a CPF or a CNPJ, despite the parameter name below.
	 */
	private String cpfCnpj;
	private String numeroSerieCertificado;
	private String nomeSignatarioCertificado;
	private String autoridadeCertificadoEmissora;
	private String validade;

	public String getAutoridadeCertificadoEmissora() {
		return autoridadeCertificadoEmissora;
	}

	public void setAutoridadeCertificadoEmissora(String autoridadeCertificadoEmissora) {
		this.autoridadeCertificadoEmissora = autoridadeCertificadoEmissora;
	}

	public String getNumeroSerieCertificado() {
		return numeroSerieCertificado;
	}

	public void setNumeroSerieCertificado(String numeroSerieCertificado) {
		this.numeroSerieCertificado = numeroSerieCertificado;
	}

	public String getTipoCertificado() {
		return tipoCertificado;
	}

	public void setTipoCertificado(String tipoCertificado) {
		this.tipoCertificado = tipoCertificado;
	}

	public String getValidade() {
		return validade;
	}

	public void setValidade(String validade) {
		this.validade = validade;
	}

	/**
	 * @return String contendo o nome do signatário do certificado
	 */
	public String getNomeSignatarioCertificado() {
		return nomeSignatarioCertificado;
	}

	public void setNomeSignatarioCertificado(String nomeSignatarioCertificado) {
		this.nomeSignatarioCertificado = nomeSignatarioCertificado;
	}

	/**
	 * @return String contendo o CPF ou o CNPJ do titular do Certificado, com a máscara de edição
	 */
	public String getCpfCnpjFormatado() {

		return StringUtil.formatarCpfCnpj(getCpfCnpj());
	}

	/**
	 * @return long tamanho do arquivo assinado (com assinatura digital)
	 */
	public long getTamanho() {
		// No setter is shown, so this keeps its default of 0 unless assigned elsewhere in this
		// class.
		return tamanho;
	}

	public boolean isAssinaturaOK() {
		return assinaturaOK;
	}

	public void setAssinaturaOK(boolean assinaturaOK) {
		this.assinaturaOK = assinaturaOK;
	}

	public String getHashArquivo() {
		return hashArquivo;
	}

	public void setHashArquivo(String hash) {
		this.hashArquivo = hash;
	}

	/**
	 * @return the cnpj
	 */
	public String getCpfCnpj() {
		return cpfCnpj;
	}

	/**
	 * @param cnpj
	 *            the cnpj to set
	 */
	public void setCpfCnpj(String cnpj) {
		this.cpfCnpj = cnpj;
	}
}
