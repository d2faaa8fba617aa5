package lanrenor;

/**
 * Erro na geração de um relatório.
 */
public class ExcecaoRelatorio extends DaoException {

	private static final long serialVersionUID = 1L;

	public ExcecaoRelatorio(Throwable causa) {
		super(causa);
	}
}
