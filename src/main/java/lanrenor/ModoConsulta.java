package lanrenor;

/**
 * Nomes das consultas dos relatórios de registros fiscais e de receita bruta.
 */
public enum ModoConsulta {
	/** Registros fiscais por CST de um estabelecimento. */
	a,
	/** Registros fiscais por CST de um estabelecimento, leiaute III. */
	b,
	/** Receita bruta de uma atividade por estabelecimento. */
	c,
	/** Receita bruta de um estabelecimento por atividade. */
	d,
	/** Códigos de atividade. */
	e,
	/** Estabelecimentos. */
	f,
	/** Contribuição sobre a receita bruta consolidada (P200). */
	dC,
	/** Registros fiscais por CST de toda a escrituração. */
	dM
}
