package lanrenor;

import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleRelatorioBase;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade.ParametroCabecalhoRodape;

import java.util.Collection;

import net.sf.jasperreports.engine.JasperReport;

/**
 * Report of certificate signature data, filled from the given collection instead of a database
 * query.
 */
public class SignatureReport extends ControleRelatorioBase {

    public ResultadoRelatorio createSignatureReport(
            Collection<InformacoesCertificado> listaAssinatura,
            ParametroCabecalhoRodape parametroCabecalhoRodape)
            throws DaoException {
        return buildSignatureReport(listaAssinatura, parametroCabecalhoRodape);
    }

    /**
     * Each call wraps the same collection in a new data source under the signature layout and the
     * header/footer parameters.
     */
    protected ResultadoRelatorio buildSignatureReport(
            Collection<InformacoesCertificado> listaAssinatura,
            ParametroCabecalhoRodape parametroCabecalhoRodape)
            throws DaoException {
        ReportParameters parametros = criarParametros(parametroCabecalhoRodape);
        JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_DADOS_ASSINATURA.getCompiledReport();
        return new ReportExecution(new AssinaturaDataSource(listaAssinatura), desenhoRelatorio, parametros);
    }

}
