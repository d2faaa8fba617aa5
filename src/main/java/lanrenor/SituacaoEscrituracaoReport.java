/*
 * Builds the escrituração status report from a status query result and the escrituração. It only
 * fills report parameters; the report runs over a one-record empty data source, so every printed
 * value comes from the parameter map.
 */
package lanrenor;

import br.gov.tordetra.comum.util.StringUtil;
import br.gov.tordetra.sped.lanrenor.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.lanrenor.dominio.entidade.webservice.RetornoSituacaoEscrituracao;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleRelatorioBase;

import java.util.Calendar;
import java.util.HashMap;

import net.sf.jasperreports.engine.JasperReport;

public class SituacaoEscrituracaoReport extends ControleRelatorioBase {

	/**
	 * Overridable hook that wraps the raw map; subclasses can change how parameters are built.
	 */
	protected ReportParameters createParams(HashMap<String, Object> parametrosMap) {
		return new ReportParameters(parametrosMap);
	}

	public RegistrosFiscaisReport criarRelatorio(RetornoSituacaoEscrituracao retSitEsc, Escrituracao esc) {
		HashMap<String, Object> parametros = new HashMap<String, Object>();

		// The send date is printed only when its year is after 1920; for older dates the parameter
		// stays an empty string.
		String dataHoraEnvio = "";
		if (retSitEsc.getDataEnvio().get(Calendar.YEAR) > 1920)
			dataHoraEnvio = StringUtil.formatarDataHora(retSitEsc.getDataEnvio().getTime());
		parametros.put("titulo", "Situação do Arquivo da Escrituração");
		parametros.put("cnpjEntidade", StringUtil.formatarCnpj(esc.getCnpj()));
		parametros.put("nome", esc.getNomeContribuinte());
		parametros.put("periodo", StringUtil.formatarData(esc.getDataInicial()) + " a " + StringUtil.formatarData(esc.getDataFinal()));
		parametros.put("TipoArquivo", esc.getTipoEscrituracao().getDescricao());
		parametros.put("resultadoVerificacao", retSitEsc.getSituacao());
		parametros.put("DataHoraEnvio", dataHoraEnvio);
		parametros.put("identificacaoArquivo", esc.getHashArquivo());
		parametros.put("dataConsulta",
				StringUtil.formatarDataHora(retSitEsc.getDataConsulta().getTime()));

		// Verifica se é substituto. Se for o campo hashSubstituido não será vazio
		String hashSubstituido = retSitEsc.getHashSubstituido();
		// Both substitution keys are added only for a hash longer than three characters; otherwise
		// they are absent from the map, not empty.
		if (hashSubstituido != null && hashSubstituido.length() > 3) {
			parametros.put("hashSubstituido", hashSubstituido);
			parametros.put("textoHashSubstituido", "Identificação do arquivo substituto (hash):");
		}

		// A null SCP is replaced with an empty string, so the report always gets the key.
		parametros.put("codigoSCP", retSitEsc.getSCP() == null ? "" : retSitEsc.getSCP());

		ReportParameters parametrosRelatorio = createParams(parametros);

		JasperReport desenhoRelatorio = ReportTemplate.VISUALIZAR_SITUACAO_ESCRITURACAO.getCompiledReport();

		// EmptyReportDataSource supplies one record, so the design is filled once.
		return new ReportExecution(new EmptyReportDataSource(), desenhoRelatorio, parametrosRelatorio);
	}
}
