/*
 * Builds the transmission receipt report for an EFD-Contribuições bookkeeping file. gerarRelatorio
 * splits the header's period text into start and end bounds and picks one of two readers from the
 * signature's descriptor id. The chosen reader scans the file line by line, keeps some M200/M600
 * fields as text and adds up credit, deduction and P200 values into one bean. That bean, the
 * receipt data and the signer's CPF go into the header parameter map, which criarRelatorio hands
 * to the compiled receipt template together with the subreports that criarParametros adds. The
 * instance fields carry the period bounds and the layout flag from gerarRelatorio to the reader
 * and to criarParametros.
 */
package lanrenor;

import br.gov.tordetra.comum.util.StringUtil;
import br.gov.tordetra.sped.lanrenor.infra.descritor.EnumXmlDescritorEscrituracao;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleRelatorioBase;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade.ParametroCabecalhoRodape;
import br.gov.tordetra.sped.lanrenor.relatorios.visualizarrecibotransmissao.entidades.DadosApuracao;
import br.gov.tordetra.sped.lanrenor.relatorios.visualizarrecibotransmissao.entidades.DadosApuracaoCP;
import br.gov.tordetra.vepxml.nucleo.util.UtilData;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.Collections;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Holds per-call state in instance fields, so each gerarRelatorio call overwrites the period
 * bounds and the layout flag left by the previous call before anything reads them.
 */
public class RelatorioReciboTransmissao extends ControleRelatorioBase {

	// período de apuração da escrituração, utilizado para comparar com
	// os valores recebidos no registro P200. Deste modo, as somas dos
	// totais são realizadas apenas se os valores estiverem dentro do
	// período de apuração da escrituração
	private String periodoInicio = "";
	private String periodoFim = "";
	/**
	 * Set on every gerarRelatorio call and read later by criarParametros, so criarParametros only
	 * picks the right subreport when gerarRelatorio has run first on the same instance.
	 */
	private boolean versaoNova = false;

	/**
	 * Fills the parameter map in place and then delegates to criarRelatorio, so every key put here
	 * must be present before that final call. Read failures from either reader come back as
	 * DaoException.
	 */
	public RegistrosFiscaisReport gerarRelatorio(ParametroCabecalhoRodape parametroCabecalhoRodape, ReciboTransmissao recibo) throws DaoException {

		// Drops the slashes, then splits on every lowercase "a" character: a text shaped like "X a
		// Y" gives two pieces that are trimmed into the bounds.
		String[] periodo = parametroCabecalhoRodape.getPeriodo().replaceAll("/", "").split("a");
		// With any other piece count, for example when an extra "a" appears in the text, the
		// bounds are not touched and keep their initial empty strings or the values from an
		// earlier call.
		if (periodo.length == 2) {
			periodoInicio = periodo[0].trim();
			periodoFim = periodo[1].trim();
		}
		
		// Descriptors from DESCRITOR_3001 on use the layout with the Contribuição Previdenciária
		// (P200) fields. This flag picks both the reader below and the subreport in
		// criarParametros, and the two must agree on the bean type.
		if (parametroCabecalhoRodape.getDadosAssinatura().getDescritor().getIdDescritor() >= EnumXmlDescritorEscrituracao.DESCRITOR_3001.getIdDescritor()) {
			versaoNova = true;
		} else {
			versaoNova = false;
		}
		
		// Typed as Object because it holds a DadosApuracaoCP or a DadosApuracao, depending on the
		// flag.
		Object dadosApuracao = null;
		if (versaoNova) {
			dadosApuracao = lerApuracaoCP(parametroCabecalhoRodape.getLocalizacaoArquivoEscrituracao());
		} else {
			dadosApuracao = lerApuracao(parametroCabecalhoRodape.getLocalizacaoArquivoEscrituracao());
		}

		parametroCabecalhoRodape.put("versao", "Versão EFD-Contribuições:  " + parametroCabecalhoRodape.getVersao());
		// Wraps the single bean in a one-item collection, so the apuracao subreport iterates
		// exactly one record.
		parametroCabecalhoRodape.put("apuracao", new JRBeanCollectionDataSource(Collections.singleton(dadosApuracao)));
		// JREmptyDataSource(1) supplies one record with no fields, so a subreport bound to it
		// prints its band once.
		parametroCabecalhoRodape.put("listVaziaDadosTransmissao", new JREmptyDataSource(1));
		parametroCabecalhoRodape.put("cnpjRecibo", parametroCabecalhoRodape.getCnpj());

		// data/hora obtida do recibo de transmissão
		parametroCabecalhoRodape.put("dataTransmissao", recibo.getDataTransmissao());

		// adicionado para mostrar o CPF do assinante
		// The "CPF: " label is added only when a CPF exists; otherwise the parameter stays null.
		String cpfRelatorio = parametroCabecalhoRodape.getCpfAssinante() == null ? null : "CPF: " + parametroCabecalhoRodape.getCpfAssinante();
		parametroCabecalhoRodape.put("cpfAssinante", cpfRelatorio);
		// The receipt number is concatenated with the digit from StringUtil.calcularDigito, and
		// that combined text is what gets formatted.
		parametroCabecalhoRodape.put("numeroRecibo", StringUtil.formatarNumero(recibo.getNumero() + StringUtil.calcularDigito(recibo.getNumero())));
		parametroCabecalhoRodape.put("assinaturaTransmissao", StringUtil.formatarAssinatura(recibo.getAssinatura()));

		// Must come last, because criarParametros reads versaoNova and the map entries set above.
		return criarRelatorio(parametroCabecalhoRodape);
	}

	/**
	 * The main data source is EmptyPaginationDataSource, so the visible content comes from the
	 * parameters and the subreports that criarParametros attaches.
	 */
	protected RegistrosFiscaisReport criarRelatorio(ParametroCabecalhoRodape parametroCabecalhoRodape) throws DaoException {
		ReportParameters parametros = criarParametros(parametroCabecalhoRodape);
		JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_RECIBO_TRANSMISSAO.getCompiledReport();

		return new ReportExecution(new EmptyPaginationDataSource(), desenhoRelatorio, parametros);
	}

	/**
	 * Wraps the header map and attaches the apuracao subreport whose fields match the bean type
	 * chosen in gerarRelatorio: the CP template for DadosApuracaoCP and the plain one for
	 * DadosApuracao.
	 */
	@Override
	protected ReportParameters criarParametros(ParametroCabecalhoRodape parametroCabecalhoRodape) {
		ReportParameters parametros = new ReportParameters(parametroCabecalhoRodape);
		if (versaoNova) {
			adicionarRelatorio(parametros, ReportTemplate.RELATORIO_RECIBO_SUBAPURACAO_CP);
		} else {
			adicionarRelatorio(parametros, ReportTemplate.RELATORIO_RECIBO_SUBAPURACAO);
		}
		// The transmission-data subreport is added for both layouts.
		adicionarRelatorio(parametros, ReportTemplate.RELATORIO_RECIBO_SUBRECIBODADOSTRANSMISSAO);

		return parametros;
	}

	/**
	 * Reader for layouts before DESCRITOR_3001. It takes the PIS/COFINS contribution fields from
	 * M200/M600 as text and sums VL_CRED from M100/M500 by credit type.
	 */
	private DadosApuracao lerApuracao(String caminhoArquivoEscrituracao) throws DaoException {
		DadosApuracao dadosApuracao = new DadosApuracao();

		String[] campos = null;
		String linhaLida = null;
		// Counts every line read, starting at 1, so the error messages point to the physical line
		// in the file.
		long numeroLinha = 0;

		BigDecimal creditosVinculadosReceitasTributadasPIS = BigDecimal.ZERO;
		BigDecimal creditosVinculadosReceitasTributadasCOFINS = BigDecimal.ZERO;
		BigDecimal creditosVinculadosReceitasNaoTributadasPIS = BigDecimal.ZERO;
		BigDecimal creditosVinculadosReceitasNaoTributadasCOFINS = BigDecimal.ZERO;
		BigDecimal creditosVinculadosReceitasExportacaoPIS = BigDecimal.ZERO;
		BigDecimal creditosVinculadosReceitasExportacaoCOFINS = BigDecimal.ZERO;

		// try-with-resources closes the file on every exit, including validation exceptions.
		// RandomAccessFile.readLine turns each byte into one char without decoding, which is
		// enough for the ASCII record prefixes matched below.
		try (RandomAccessFile raf = new RandomAccessFile(caminhoArquivoEscrituracao, "r")) {
			while ((linhaLida = raf.readLine()) != null) {

				numeroLinha++;
				// M200
				// Campo 02 - VL_TOT_CONT_NC_PER
				// Campo 09 - VL_TOT_CONT_CUM_PER
				if (linhaLida.startsWith("|M200|")) {
					// The limit of -1 keeps trailing empty fields. "|M200|x|" splits into "",
					// "M200", "x", "", so index 2 is the first data field. A line with fewer
					// fields than an index used below throws ArrayIndexOutOfBoundsException, which
					// is not caught here.
					campos = linhaLida.split("\\|", -1);
					// Stored as raw text without parsing. If the file has more than one M200, the
					// last one read wins.
					dadosApuracao.setContribuicaoNaoCumulativaPIS(campos[2]);
					dadosApuracao.setContribuicaoCumulativaApuradaPIS(campos[9]);
					continue;
				}

				// M600
				// Campo 02 - VL_TOT_CONT_NC_PER
				// Campo 09 - VL_TOT_CONT_CUM_PER
				if (linhaLida.startsWith("|M600|")) {
					campos = linhaLida.split("\\|", -1);
					dadosApuracao.setContribuicaoNaoCumulativaCOFINS(campos[2]);
					dadosApuracao.setContribuicaoCumulativaApuradaCOFINS(campos[9]);
					continue;
				}

				// M100
				// Campo 02 - COD_CRED
				// Campo 08 - VL_CRED
				if (linhaLida.startsWith("|M100|")) {
					campos = linhaLida.split("\\|", -1);
					BigDecimal vlCred;
					try {
						// Unlike parseValor, an empty VL_CRED is not read as zero here: new
						// BigDecimal("") throws, and the line becomes a validation error.
						vlCred = new BigDecimal(campos[8].replace(",", "."));
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor total do crédito apurado no período\" na linha " + numeroLinha + ".", e);
					}
					// Only the first character of COD_CRED chooses the bucket: a code starting
					// with 1, 2 or 3 goes to the taxed, non-taxed or export total. Any other code
					// is parsed but not added anywhere, and the loop simply moves on.
					if (campos[2].startsWith("1")) {
						creditosVinculadosReceitasTributadasPIS = creditosVinculadosReceitasTributadasPIS.add(vlCred);
						continue;
					}
					if (campos[2].startsWith("2")) {
						creditosVinculadosReceitasNaoTributadasPIS = creditosVinculadosReceitasNaoTributadasPIS.add(vlCred);
						continue;
					}
					if (campos[2].startsWith("3")) {
						creditosVinculadosReceitasExportacaoPIS = creditosVinculadosReceitasExportacaoPIS.add(vlCred);
						continue;
					}
				}

				// M500
				// Campo 02 - COD_CRED
				// Campo 08 - VL_CRED
				if (linhaLida.startsWith("|M500|")) {
					campos = linhaLida.split("\\|", -1);
					BigDecimal vlCred;
					try {
						vlCred = new BigDecimal(campos[8].replace(",", "."));
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor total do crédito apurado no período\" na linha " + numeroLinha + ".", e);
					}
					if (campos[2].startsWith("1")) {
						creditosVinculadosReceitasTributadasCOFINS = creditosVinculadosReceitasTributadasCOFINS.add(vlCred);
						continue;
					}
					if (campos[2].startsWith("2")) {
						creditosVinculadosReceitasNaoTributadasCOFINS = creditosVinculadosReceitasNaoTributadasCOFINS.add(vlCred);
						continue;
					}
					if (campos[2].startsWith("3")) {
						creditosVinculadosReceitasExportacaoCOFINS = creditosVinculadosReceitasExportacaoCOFINS.add(vlCred);
						continue;
					}
				}
			}

		} catch (FileNotFoundException e) {
			// A missing or unreadable file reaches the caller as a DaoException.
			throw new DaoException(e);
		} catch (IOException e) {
			throw new DaoException(e);
		}

		// toPlainString keeps the sums out of exponent notation. With no M100/M500 lines every
		// total is written as "0".
		dadosApuracao.setCreditosVinculadosReceitasTributadasPIS(creditosVinculadosReceitasTributadasPIS.toPlainString());
		dadosApuracao.setCreditosVinculadosReceitasNaoTributadasPIS(creditosVinculadosReceitasNaoTributadasPIS.toPlainString());
		dadosApuracao.setCreditosVinculadosReceitasExportacaoPIS(creditosVinculadosReceitasExportacaoPIS.toPlainString());
		dadosApuracao.setCreditosVinculadosReceitasTributadasCOFINS(creditosVinculadosReceitasTributadasCOFINS.toPlainString());
		dadosApuracao.setCreditosVinculadosReceitasNaoTributadasCOFINS(creditosVinculadosReceitasNaoTributadasCOFINS.toPlainString());
		dadosApuracao.setCreditosVinculadosReceitasExportacaoCOFINS(creditosVinculadosReceitasExportacaoCOFINS.toPlainString());

		return dadosApuracao;
	}

	/**
	 * Reader for descriptors from DESCRITOR_3001 on. It copies four M200/M600 fields as text, adds
	 * paired deduction fields per tax, totals available and remaining credit from M100/M500 over
	 * all credit codes, and sums the P200 values only for references inside the period bounds set
	 * by gerarRelatorio. Every numeric field goes through parseValor, so an empty field counts as
	 * zero.
	 */
	private DadosApuracaoCP lerApuracaoCP(String caminhoArquivoEscrituracao) throws DaoException {
		DadosApuracaoCP dadosApuracao = new DadosApuracaoCP();

		String[] campos = null;
		String linhaLida = null;
		long numeroLinha = 0;

		BigDecimal sumVlCredDispPis = BigDecimal.ZERO;
		BigDecimal sumVlCredDispCofins = BigDecimal.ZERO;
		BigDecimal sumSldCredPis = BigDecimal.ZERO;
		BigDecimal sumSldCredCofins = BigDecimal.ZERO;

		BigDecimal sumVlTotCredDesc_AntPis = BigDecimal.ZERO;
		BigDecimal sumVlTotCredDesc_AntCofins = BigDecimal.ZERO;

		BigDecimal sumVlRetNc_VlOutDedNcPis = BigDecimal.ZERO;
		BigDecimal sumVlRetNc_VlOutDedNcCofins = BigDecimal.ZERO;

		BigDecimal sumVlRetCum_VlOutDedCumPis = BigDecimal.ZERO;
		BigDecimal sumVlRetCum_VlOutDedCumCofins = BigDecimal.ZERO;

		BigDecimal sumVlTotContApu = BigDecimal.ZERO;
		BigDecimal sumVlTotAjReduc = BigDecimal.ZERO;
		BigDecimal sumVlTotAjAcres = BigDecimal.ZERO;
		BigDecimal sumVlTotContDev = BigDecimal.ZERO;

		try (RandomAccessFile raf = new RandomAccessFile(caminhoArquivoEscrituracao, "r")) {
			while ((linhaLida = raf.readLine()) != null) {

				// Counts every line, matched or not, so the messages below cite the physical line
				// number.
				numeroLinha++;
				// M200
				// Campo 02 - VL_TOT_CONT_NC_PER
				// Campo 08 - VL_CONT_NC_REC
				// Campo 09 - VL_TOT_CONT_CUM_PER
				// Campo 12 - VL_CONT_CUM_REC
				if (linhaLida.startsWith("|M200|")) {
					campos = linhaLida.split("\\|", -1);
					// Fields 2, 8, 9 and 12 are stored as text. A repeated M200 overwrites them
					// but keeps adding to the sums below.
					dadosApuracao.setContribuicaoNaoCumulativaPIS(campos[2]);
					dadosApuracao.setNcVlContNcRecPIS(campos[8]);
					dadosApuracao.setContribuicaoCumulativaApuradaPIS(campos[9]);
					dadosApuracao.setcVlContCumRecPIS(campos[12]);

					// soma dos totais
					BigDecimal vlTotCredDesc;
					try {
						// A NumberFormatException from parseValor is turned into a validation
						// message that names the field and the line.
						vlTotCredDesc = parseValor(campos[3]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor do Crédito Descontado, Apurado no Próprio Período da Escrituração\" na linha " + numeroLinha + ".", e);
					}

					BigDecimal vlTotCredDescAnt;
					try {
						vlTotCredDescAnt = parseValor(campos[4]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor do Crédito Descontado, Apurado em Período de Apuração Anterior\" na linha " + numeroLinha + ".", e);
					}

					// Adds the current-period and prior-period discounted credit into one total.
					// For example, fields "10,50" and "" add 10.50 and 0, giving 10.50.
					sumVlTotCredDesc_AntPis = sumVlTotCredDesc_AntPis.add(vlTotCredDesc).add(vlTotCredDescAnt);

					BigDecimal vlRetNc;
					try {
						vlRetNc = parseValor(campos[6]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor Retido na Fonte Deduzido no Período (Não Cumulativo)\" na linha " + numeroLinha + ".", e);
					}

					BigDecimal vlOutDedNc;
					try {
						vlOutDedNc = parseValor(campos[7]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Outras Deduções do Regime Não Cumulativo no Período\" na linha " + numeroLinha + ".", e);
					}

					// Withholding plus other deductions of the non-cumulative regime (fields 6 and
					// 7) go into one total, and fields 10 and 11 do the same for the cumulative
					// regime just below.
					sumVlRetNc_VlOutDedNcPis = sumVlRetNc_VlOutDedNcPis.add(vlRetNc).add(vlOutDedNc);

					BigDecimal vlRetCum;
					try {
						vlRetCum = parseValor(campos[10]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor Retido na Fonte Deduzido no Período (Cumulativo)\" na linha " + numeroLinha + ".", e);
					}

					BigDecimal vlOutDedCum;
					try {
						vlOutDedCum = parseValor(campos[11]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Outras Deduções do Regime Cumulativo no Período\" na linha " + numeroLinha + ".", e);
					}

					sumVlRetCum_VlOutDedCumPis = sumVlRetCum_VlOutDedCumPis.add(vlRetCum).add(vlOutDedCum);

					continue;
				}

				// M600
				// Campo 02 - VL_TOT_CONT_NC_PER
				// Campo 08 - VL_CONT_NC_REC
				// Campo 09 - VL_TOT_CONT_CUM_PER
				// Campo 12 - VL_CONT_CUM_REC
				if (linhaLida.startsWith("|M600|")) {
					// Same field positions and the same sums as M200, written to the COFINS
					// setters and accumulators.
					campos = linhaLida.split("\\|", -1);
					dadosApuracao.setContribuicaoNaoCumulativaCOFINS(campos[2]);
					dadosApuracao.setNcVlContNcRecCOFINS(campos[8]);
					dadosApuracao.setContribuicaoCumulativaApuradaCOFINS(campos[9]);
					dadosApuracao.setcVlContCumRecCOFINS(campos[12]);

					// soma dos totais
					BigDecimal vlTotCredDesc;
					try {
						vlTotCredDesc = parseValor(campos[3]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor do Crédito Descontado, Apurado no Próprio Período da Escrituração\" na linha " + numeroLinha + ".", e);
					}

					BigDecimal vlTotCredDescAnt;
					try {
						vlTotCredDescAnt = parseValor(campos[4]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor do Crédito Descontado, Apurado em Período de Apuração Anterior\" na linha " + numeroLinha + ".", e);
					}

					sumVlTotCredDesc_AntCofins = sumVlTotCredDesc_AntCofins.add(vlTotCredDesc).add(vlTotCredDescAnt);

					BigDecimal vlRetNc;
					try {
						vlRetNc = parseValor(campos[6]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor Retido na Fonte Deduzido no Período (Não Cumulativo)\" na linha " + numeroLinha + ".", e);
					}

					BigDecimal vlOutDedNc;
					try {
						vlOutDedNc = parseValor(campos[7]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Outras Deduções do Regime Não Cumulativo no Período\" na linha " + numeroLinha + ".", e);
					}

					sumVlRetNc_VlOutDedNcCofins = sumVlRetNc_VlOutDedNcCofins.add(vlRetNc).add(vlOutDedNc);

					BigDecimal vlRetCum;
					try {
						vlRetCum = parseValor(campos[10]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor Retido na Fonte Deduzido no Período (Cumulativo)\" na linha " + numeroLinha + ".", e);
					}

					BigDecimal vlOutDedCum;
					try {
						vlOutDedCum = parseValor(campos[11]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Outras Deduções do Regime Cumulativo no Período\" na linha " + numeroLinha + ".", e);
					}

					sumVlRetCum_VlOutDedCumCofins = sumVlRetCum_VlOutDedCumCofins.add(vlRetCum).add(vlOutDedCum);

					continue;
				}

				// M100
				// Campo 02 - COD_CRED
				// Campo 12 - VL_CRED_DISP_TOT
				// Campo 15 - SLD_CRED_FIM
				if (linhaLida.startsWith("|M100|")) {
					campos = linhaLida.split("\\|", -1);

					BigDecimal vlCredDisp;
					try {
						// COD_CRED is not checked in this layout, so fields 12 and 15 of every
						// M100 line add into the PIS totals whatever the credit code.
						vlCredDisp = parseValor(campos[12]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor Total do Crédito Disponível Relativo ao Período\" na linha " + numeroLinha + ".", e);
					}

					BigDecimal vlSldCred;
					try {
						vlSldCred = parseValor(campos[15]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Saldo de Créditos a Utilizar em Períodos Futuros\" na linha " + numeroLinha + ".", e);
					}

					// soma dos totais
					sumVlCredDispPis = sumVlCredDispPis.add(vlCredDisp);
					sumSldCredPis = sumSldCredPis.add(vlSldCred);

					continue;
				}

				// M500
				// Campo 02 - COD_CRED
				// Campo 12 - VL_CRED_DISP_TOT
				// Campo 15 - SLD_CRED_FIM
				if (linhaLida.startsWith("|M500|")) {
					// Mirrors M100 for COFINS: all M500 lines add into the COFINS available-credit
					// and end-balance totals.
					campos = linhaLida.split("\\|", -1);

					BigDecimal vlCredDisp;
					try {
						vlCredDisp = parseValor(campos[12]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor Total do Crédito Disponível Relativo ao Período\" na linha " + numeroLinha + ".", e);
					}

					BigDecimal vlSldCred;
					try {
						vlSldCred = parseValor(campos[15]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Saldo de Créditos a Utilizar em Períodos Futuros\" na linha " + numeroLinha + ".", e);
					}

					// soma dos totais
					sumVlCredDispCofins = sumVlCredDispCofins.add(vlCredDisp);
					sumSldCredCofins = sumSldCredCofins.add(vlSldCred);

					continue;
				}

				// P200
				// Campo 02 - PER_REF
				// Campo 03 - VL_TOT_CONT_APU
				// Campo 04 - VL_TOT_AJ_REDUC
				// Campo 05 - VL_TOT_AJ_ACRES
				// Campo 06 - VL_TOT_CONT_DEV
				if (linhaLida.startsWith("|P200|")) {
					campos = linhaLida.split("\\|", -1);

					// PER_REF gets the prefix "01" so that it can be compared with the period
					// bounds through UtilData.
					String perRef = "01" + campos[2];

					// A P200 whose reference is before periodoInicio or after periodoFim is
					// skipped before any field is parsed, so bad values on such a line raise no
					// error.
					if (!UtilData.isMaiorOuIgual(perRef, periodoInicio) || !UtilData.isMenorOuIgual(perRef, periodoFim)) {
						continue;
					}

					BigDecimal vlTotContApu;
					try {
						vlTotContApu = parseValor(campos[3]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor total apurado da Contribuição Previdenciária sobre a Receita Bruta\" na linha " + numeroLinha + ".", e);
					}

					BigDecimal vlTotAjReduc;
					try {
						vlTotAjReduc = parseValor(campos[4]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor total de Ajustes de redução\" na linha " + numeroLinha + ".", e);
					}

					BigDecimal vlTotAjAcres;
					try {
						vlTotAjAcres = parseValor(campos[5]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor total de Ajustes de acréscimo\" na linha " + numeroLinha + ".", e);
					}

					BigDecimal vlTotContDev;
					try {
						vlTotContDev = parseValor(campos[6]);
					} catch (NumberFormatException e) {
						throw ExcecaoValidacao.criar("O arquivo não contém um valor válido no campo \"Valor total da Contribuição Previdenciária sobre a Receita Bruta a recolher\" na linha " + numeroLinha + ".", e);
					}

					// soma dos totais
					sumVlTotContApu = sumVlTotContApu.add(vlTotContApu);
					sumVlTotAjReduc = sumVlTotAjReduc.add(vlTotAjReduc);
					sumVlTotAjAcres = sumVlTotAjAcres.add(vlTotAjAcres);
					sumVlTotContDev = sumVlTotContDev.add(vlTotContDev);

					continue;
				}
			}

		} catch (FileNotFoundException e) {
			// As in lerApuracao, a missing or unreadable file reaches the caller as a DaoException.
			throw new DaoException(e);
		} catch (IOException e) {
			throw new DaoException(e);
		}

		// Every total is written as plain text. A record type that never appears leaves its totals
		// at "0".
		dadosApuracao.setNcVlCredDispPIS(sumVlCredDispPis.toPlainString());
		dadosApuracao.setNcVlCredDispCOFINS(sumVlCredDispCofins.toPlainString());

		dadosApuracao.setNcSldCredPIS(sumSldCredPis.toPlainString());
		dadosApuracao.setNcSldCredCOFINS(sumSldCredCofins.toPlainString());

		// This value is the sum of fields 3 and 4 built above, not field 3 alone.
		dadosApuracao.setNcVlTotCredDescPIS(sumVlTotCredDesc_AntPis.toPlainString());
		dadosApuracao.setNcVlTotCredDescCOFINS(sumVlTotCredDesc_AntCofins.toPlainString());

		dadosApuracao.setcVlRetCumDedCumPIS(sumVlRetCum_VlOutDedCumPis.toPlainString());
		dadosApuracao.setcVlRetCumDedCumCOFINS(sumVlRetCum_VlOutDedCumCofins.toPlainString());

		dadosApuracao.setNcVlRetNcDedNcPIS(sumVlRetNc_VlOutDedNcPis.toPlainString());
		dadosApuracao.setNcVlRetNcDedNcCOFINS(sumVlRetNc_VlOutDedNcCofins.toPlainString());

		dadosApuracao.setCpVlTotContApu(sumVlTotContApu.toPlainString());
		dadosApuracao.setCpVlTotAjReduc(sumVlTotAjReduc.toPlainString());
		dadosApuracao.setCpVlTotAjAcres(sumVlTotAjAcres.toPlainString());
		dadosApuracao.setCpVlTotContDev(sumVlTotContDev.toPlainString());

		return dadosApuracao;
	}

	// campos vazios valem zero; a vírgula decimal é convertida em ponto
	private BigDecimal parseValor(String valor) {
		// The trim only serves the emptiness test. " 5" is not empty, but new BigDecimal rejects
		// the spaces and throws NumberFormatException.
		if (valor == null || "".equals(valor.trim())) {
			return BigDecimal.ZERO;
		}
		// Only commas are replaced, so "1234,56" becomes 1234.56, but "1.234,56" becomes
		// "1.234.56" and throws NumberFormatException.
		return new BigDecimal(valor.replace(",", "."));
	}
}
