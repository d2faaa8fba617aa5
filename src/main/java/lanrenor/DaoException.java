package lanrenor;

/**
 * Erro de acesso aos dados dos relatórios.
 */
public class DaoException extends Exception {

	private static final long serialVersionUID = 1L;

	public DaoException(Throwable causa) {
		super(causa);
	}
}
