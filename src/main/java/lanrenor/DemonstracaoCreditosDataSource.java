package lanrenor;

import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.demonstcreditosapuradosperiodo.entidades.DemonstCretitosApur_M100_M500;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.demonstcreditosapuradosperiodo.entidades.DetalhamentoDemonsCred_M105_M505;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * Classe de servico que gera Java Bean Collection a partir do ResultSet do relatorio DemonstracaoCreditos.
 * 
 */
public class DemonstracaoCreditosDataSource extends AbstractDataSource {

	private DemonstracaoCreditosDao dao;
	DemonstCretitosApur_M100_M500 atual;
	Iterator<DemonstCretitosApur_M100_M500> iterador;
	boolean possuiProximo = false;
	private List<DemonstCretitosApur_M100_M500> dados;

	public DemonstracaoCreditosDataSource(DemonstracaoCreditosDao dao,
			List<DemonstCretitosApur_M100_M500> listDemonstCretitosApur_M100_M500) {
		this.dao = dao;
		// The list must not be null, since the iterator is taken immediately.
		this.iterador = listDemonstCretitosApur_M100_M500.iterator();
		this.dados = listDemonstCretitosApur_M100_M500;
	}

	/**
	 * Metodo com a logica para acessar o conteudo de um campo do dataSource dado o nome do campo.
	 * <p>
	 * 
	 * @see net.sf.jasperreports.engine.JRDataSource#getFieldValue(net.sf.jasperreports.engine.JRField)
	 */
	public Object getFieldValue(JRField campo) throws JRException {
		// Controle para impressao do subreport
		if (campo.getName().equals("dataSourceSubReport")) {

			this.iterador = this.dados.iterator();
			return this;
		}
		// After the last row, atual still holds the final element.
		return this.obterValorCampo(this.atual, campo);
	}

	/**
	 * Método com a lógica para iterar entre os registros.
	 * 
	 * @see net.sf.jasperreports.engine.JRDataSource#next()
	 */
	public boolean next() throws JRException {
		// Logica para escolher o proximo item a ser impresso
		// Verifica se existe um elemento em iterador.
		this.possuiProximo = this.iterador.hasNext();
		if (possuiProximo) {
			// Runs one detail query per credit, keyed by its M100 and M500 ids. The result
			// replaces any list set earlier on the same bean.
			atual = this.iterador.next();
			try {
				List<DetalhamentoDemonsCred_M105_M505> detalhamento = AutoCloseResultSet.toBeanList(
						new DetalhamentoDemonsCred_M105_M505(), dao.consultarDetalhamento(atual.getM100_ID(), atual.getM500_ID()));
				atual.setListaDetalhamentoDemonsCred_M105_M505(detalhamento);

			} catch (SQLException e) {
				e.printStackTrace();
				// Both failure types stop the fill as a JRException.
				throw new JRException(e);
			} catch (DaoException e) {
				e.printStackTrace();
				throw new JRException(e);
			}
		}
		return possuiProximo;
	}

	@Override
	public void setHabilitarPaginacao(boolean habilitar) {

	}

	@Override
	public void setPagina(long pagina) {

	}

}
