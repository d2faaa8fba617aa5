package lanrenor;

import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;

/**
 * Erro na consulta de um registro da escrituração.
 */
public class ExcecaoConsultaRegistro extends ExcecaoAcessoPersistencia {

	private static final long serialVersionUID = 1L;

	public ExcecaoConsultaRegistro(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
