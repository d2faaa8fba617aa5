package lanrenor;

import br.gov.tordetra.sped.lanrenor.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.lanrenor.infra.persistencia.PersistenceContext;
import br.gov.tordetra.sped.lanrenor.infra.persistencia.tabelas.TabelaCstI100;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleRelatorioBase;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade.ParametroCabecalhoRodape;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;

import java.util.List;

import net.sf.jasperreports.engine.JasperReport;

public class CstConsolidacaoReport extends ControleRelatorioBase {

	private CstDao cstDao;
	protected IPersistencia persistencia;
	private JdbcSubReportDataSource dataSource;

	public CstConsolidacaoReport(PersistenceContext persistenceContext, IPersistencia persistencia) {
		this.cstDao = persistenceContext.getFabricaDao().getCstDao();
		this.persistencia = persistencia;
	}

	public ResultadoRelatorio gerarRelatorio(ParametroCabecalhoRodape parametroCabecalhoRodape, String cnpj, String cst) throws DaoException {
		// Each call replaces the field, so fecharDataSource can reach only the most recent data
		// source.
		dataSource = new ConsultaCstDataSource(cstDao, cnpj, cst); 
		ReportParameters parametros = criarParametros(parametroCabecalhoRodape);
		JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_CONSOLIDACAO_OPERACOES_CST.getCompiledReport();
		JasperReport template = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();
		parametros.adicionar("subReport", desenhoRelatorio);

		return new ReportExecution(dataSource, template, parametros);
	}
	
	public List<IItemDataSourceComValidade> getItensCst() throws ExcecaoAcessoPersistencia, ExcecaoCargaTabela{
		return TabelaCstI100.getSingleton().getListaItens();
	}
	
	public IIteradorRegistro getRegistros(Escrituracao escrituracao) throws ExcecaoAcessoPersistencia {
		// Runs the named CST query against the metadata of record 0140 and passes null as the
		// parameter list.
		return persistencia.getGerenciadorConsulta().consultarRegistros(escrituracao.getDescritor().getMetadadosRegistro("0140"), QueryDefinition.CONSULTA_0140_CST.getNomeConsulta(), null);
	}


	public void fecharDataSource() {
		if (dataSource != null) {
			// closeConnection closes the connection only if one was opened, and it prints SQL
			// errors on close instead of throwing them.
			dataSource.closeConnection();
		}
	}
}
