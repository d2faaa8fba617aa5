/*
 * Produces the report titled TipoRelatorio.CONTRIBUICAO_RECEITA_BRUTA_CONSOLIDADO. It reads one
 * row per period from a named query and copies five columns into ResumoApuracaoPeriodo objects.
 * Those objects, wrapped in an ApuracaoPeriodoDataSource, go to a ReportExecution. The
 * header/footer parameters come from the controller given at construction; gerarRelatorio sets
 * their title first and then turns them into report parameters.
 */
package lanrenor;

import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleRelatorioBase;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleGerarRelatorioContrato;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade.ParametroCabecalhoRodape;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;

import java.util.ArrayList;

import net.sf.jasperreports.engine.JasperReport;

public class CrbdcReport extends ControleRelatorioBase {

	private IPersistencia persistencia;
	private ParametroCabecalhoRodape parametroCabecalhoRodape;

	public CrbdcReport(IPersistencia persistencia, ControleGerarRelatorioContrato controleGerarRelatorio) {
		this.persistencia =persistencia;
		this.parametroCabecalhoRodape = controleGerarRelatorio.getParametroCabecalhoRodape();
	}

	public ResultadoRelatorio gerarRelatorio() throws DaoException {

		// The title must be set before criarParametros so that the built parameters carry it.
		parametroCabecalhoRodape.setTitulo(TipoRelatorio.CONTRIBUICAO_RECEITA_BRUTA_CONSOLIDADO);
		ReportParameters parametros = criarParametros(parametroCabecalhoRodape);
		
		JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_CRBDC.getCompiledReport();
		JasperReport template = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();
		parametros.adicionar("subReport", desenhoRelatorio);

        // getDadosRelatorio runs the whole query first, so every period is in memory before the
        // report starts.
        return new ReportExecution(new ApuracaoPeriodoDataSource(getDadosRelatorio()), template,
                parametros);
	}

	/**
	 * Copies each period's totals by column name. If the query fails, a DaoException reaches the
	 * caller.
	 */
	private ArrayList<ResumoApuracaoPeriodo> getDadosRelatorio() throws DaoException {

		ArrayList<ResumoApuracaoPeriodo> dadosRelatorio = new ArrayList<ResumoApuracaoPeriodo>();
		
		try {
			// The query is named by ModoConsulta.dC and takes an empty parameter list; it returns
			// records without metadata.
			IIteradorRegistro registros = persistencia.getGerenciadorConsulta().consultarRegistrosSemMetadados(ModoConsulta.dC.name(), new ArrayList<>());
			ResumoApuracaoPeriodo crbdc;
			
			for (Registro registro : registros) {
				crbdc = new ResumoApuracaoPeriodo();
				
				// Fields are looked up by column name, and each value is passed on exactly as
				// getValor returns it.
				crbdc.setPeriodoReferencia(registro.getCampo("PER_REF").getValor());
				crbdc.setValorApurado(registro.getCampo("VL_TOT_CONT_APU").getValor());
				crbdc.setAjustesAdicao(registro.getCampo("VL_TOT_AJ_ACRES").getValor());
				crbdc.setAjustesReducao(registro.getCampo("VL_TOT_AJ_REDUC").getValor());
				crbdc.setValorRecolher(registro.getCampo("VL_TOT_CONT_DEV").getValor());
				
				dadosRelatorio.add(crbdc);
			}
		} catch (ExcecaoAcessoPersistencia e) {
			// The persistence exception is wrapped so callers only deal with DaoException.
			throw new DaoException(e);
		}
		return dadosRelatorio;
	}
}
