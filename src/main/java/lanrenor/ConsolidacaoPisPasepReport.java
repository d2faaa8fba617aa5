package lanrenor;

import br.gov.tordetra.sped.lanrenor.infra.persistencia.PersistenceContext;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleRelatorioBase;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade.ParametroCabecalhoRodape;

import net.sf.jasperreports.engine.JasperReport;

/**
 * Report for the PIS/PASEP and COFINS consolidation of the period.
 */
public class ConsolidacaoPisPasepReport extends ControleRelatorioBase {

	private ConsolidacaoPisPasepDao persistenciaDao;

	public ConsolidacaoPisPasepReport(PersistenceContext persistencia) {
		// The DAO is taken from the factory once, here, and shared by every report this instance
		// builds.
		this.persistenciaDao = persistencia.getFabricaDao().getConsolidacaoPisPasepDao();
	}

	/**
	 * Método público que serve de fachada para montagem deste relatório específico.
	 * 
	 * @param parametroCabecalhoRodape
	 *            Entidade que contém todos os dados necessários para o preenhimento completo do cabeçalho e rodapé do
	 *            relatório.
	 * @return Objeto {@code RegistrosFiscaisReport} que contém todas as informações necessárias para geração do
	 *         relatório.
	 */
	public RegistrosFiscaisReport gerar(ParametroCabecalhoRodape parametroCabecalhoRodape) throws DaoException {
		return montarRelatorio(parametroCabecalhoRodape);
	}

	/**
	 * Método que efetivamente monta o relatorio. Contém toda a lógica necessária para montagem deste objeto.
	 * 
	 * @return Objeto {@code RegistrosFiscaisReport} que contém todas as informações necessárias para geração do
	 *         relatório.
	 */
	protected RegistrosFiscaisReport montarRelatorio(ParametroCabecalhoRodape parametroCabecalhoRodape)
			throws DaoException {

		// The data source gets the DAO rather than loaded rows, so reading happens while the
		// report fills.
		DaoDataSource dataSource = new DaoDataSource(this.persistenciaDao);

		ReportParameters parametros = criarParametros(parametroCabecalhoRodape);

		JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_CONSOLIDACAO_PIS_PASEP_PERIODO.getCompiledReport();
		JasperReport template = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();
		// The parameter name must match the one the template declares.
		parametros.adicionar("subReport", desenhoRelatorio);

		return new ReportExecution(dataSource, template, parametros);
	}
}
