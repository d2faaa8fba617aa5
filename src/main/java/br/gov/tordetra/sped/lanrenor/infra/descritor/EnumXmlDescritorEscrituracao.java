package br.gov.tordetra.sped.lanrenor.infra.descritor;

/**
 * Leiautes da escrituração que os relatórios distinguem, pelo número do descritor.
 */
public enum EnumXmlDescritorEscrituracao {
	/** Leiaute anterior à contribuição previdenciária sobre a receita bruta. */
	DESCRITOR_1001(1001),
	/** Leiaute com a contribuição previdenciária sobre a receita bruta (P200). */
	DESCRITOR_3001(3001),
	/** Leiaute III. */
	DESCRITOR_4001(4001),
	/** Leiaute III com o registro C175. */
	DESCRITOR_4006(4006),
	/** Leiaute III com os registros C870 e C880. */
	DESCRITOR_4007(4007);

	private Integer idDescritor;

	private EnumXmlDescritorEscrituracao(Integer idDescritor) {
		this.idDescritor = idDescritor;
	}

	public Integer getIdDescritor() {
		return idDescritor;
	}
}
