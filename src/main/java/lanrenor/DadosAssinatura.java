/*
 * Plain mutable holder of the signer's CNPJ, CPF and name, plus the bookkeeping layout descriptor,
 * set and read through accessors. Nothing here validates or formats the values, so the test helper
 * copies the descriptor from the bookkeeping record itself.
 */
package lanrenor;

import br.gov.tordetra.sped.lanrenor.infra.descritor.EnumXmlDescritorEscrituracao;

/**
 * Dados do assinante da escrituração.
 */
public class DadosAssinatura {

	private String cnpj;
	private String cpf;
	private String nome;
	private EnumXmlDescritorEscrituracao descritor;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public EnumXmlDescritorEscrituracao getDescritor() {
		return descritor;
	}

	public void setDescritor(EnumXmlDescritorEscrituracao descritor) {
		this.descritor = descritor;
	}
}
