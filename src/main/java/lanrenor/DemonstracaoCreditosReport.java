package lanrenor;

import br.gov.tordetra.sped.lanrenor.infra.persistencia.PersistenceContext;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleRelatorioBase;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade.ParametroCabecalhoRodape;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.demonstcreditosapuradosperiodo.entidades.DemonstCretitosApur_M100_M500;

import java.sql.SQLException;
import java.util.List;

import net.sf.jasperreports.engine.JasperReport;

/**
 * Relatório de demonstração dos créditos apurados no período.
 * 
 */
public class DemonstracaoCreditosReport extends ControleRelatorioBase {

	DemonstracaoCreditosDao dao;

	/**
	 * Construtor.
	 * 
	 */
	public DemonstracaoCreditosReport(PersistenceContext persistencia) {
		this.dao = persistencia.getFabricaDao().getDemonstracaoCreditosDao();
	}

	public RegistrosFiscaisReport gerar(ParametroCabecalhoRodape parametroCabecalhoRodape) throws DaoException {
		return montarRelatorio(parametroCabecalhoRodape);
	}

	protected RegistrosFiscaisReport montarRelatorio(ParametroCabecalhoRodape parametroCabecalhoRodape)
			throws DaoException {

		List<DemonstCretitosApur_M100_M500> listDemonstCretitosApur_M100_M500;
		try {
			// A SQLException from loading the beans is rethrown as DaoException, so callers of
			// gerar only handle DaoException.
			listDemonstCretitosApur_M100_M500 = AutoCloseResultSet.toBeanList(new DemonstCretitosApur_M100_M500(), this.dao.consultarCreditosApurados());
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DaoException(e);
		}
		DemonstracaoCreditosDataSource dataSource = new DemonstracaoCreditosDataSource(this.dao,
				listDemonstCretitosApur_M100_M500);
		ReportParameters parametros = criarParametros(parametroCabecalhoRodape);

		JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_DEMONSTRACAO_CREDITOS_APURADOS_PERIODO
				.getCompiledReport();
		// The detail subreport design, passed below as "subReportAux", presumably for the detail
		// list set on each bean.
		JasperReport subRel = ReportTemplate.SUB_RELATORIO_DEMONSTRACAO_CREDITOS_APURADOS_PERIODO.getCompiledReport();
		JasperReport subTemplate = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();

		parametros.adicionar("subReport", desenhoRelatorio);
		parametros.adicionar("subReportAux", subRel);

		// The template, not the report design, is executed with the data source; the design
		// reaches the output only through the "subReport" parameter.
		return new ReportExecution(dataSource, subTemplate, parametros);

	}
}
