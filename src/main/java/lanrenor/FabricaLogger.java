package lanrenor;

import java.util.logging.Logger;

/**
 * Fábrica dos loggers do módulo.
 */
public class FabricaLogger {

	public static Logger getLogger(String nome) {
		return Logger.getLogger(nome);
	}
}
