package lanrenor;

/**
 * Nomes das consultas dos registros 0140.
 */
public enum QueryDefinition {
	CONSULTA_0140_CST, REGISTRO_0140;

	public String getNomeConsulta() {
		return name();
	}

	public String getValor() {
		return name();
	}
}
