package lanrenor;

/**
 * Erro no acesso a uma tabela de códigos.
 */
public class ExcecaoTabela extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcecaoTabela(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
