package lanrenor;

/**
 * Erro na carga de uma tabela de códigos.
 */
public class ExcecaoCargaTabela extends ExcecaoTabela {

	private static final long serialVersionUID = 1L;

	public ExcecaoCargaTabela(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
