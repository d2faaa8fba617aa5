/*
 * A HashMap of fill parameters that starts as a copy of the given map, so later additions never
 * touch the caller's map.
 */
package lanrenor;

import java.util.HashMap;

/**
 * Parâmetros de preenchimento de um relatório.
 */
public class ReportParameters extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public ReportParameters(HashMap<String, Object> parametros) {
		super(parametros);
	}

	public void adicionar(String nome, Object valor) {
		put(nome, valor);
	}
}
