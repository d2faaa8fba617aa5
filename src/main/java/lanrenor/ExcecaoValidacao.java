package lanrenor;

/**
 * Erro de validação do conteúdo do arquivo da escrituração.
 */
public class ExcecaoValidacao extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private ExcecaoValidacao(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}

	public static ExcecaoValidacao criar(String mensagem, Throwable causa) {
		return new ExcecaoValidacao(mensagem, causa);
	}
}
