package lanrenor;

import java.io.IOException;
import java.io.InputStream;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;

/**
 * 
 * <b>ReportTemplate - Enumeração dos relatórios utilizados na escrituração.</b>
 * 
 */
public enum ReportTemplate implements ReportSource {

	/** Template do relatório para imprimir o recibo de transmissão. */
	RELATORIO_RECIBO_TRANSMISSAO("ReciboTransmissao", "/br/gov/tordetra/sped/lanrenor/relatorios/visualizarrecibotransmissao/jrxml/ReciboTransmissao.jrxml"),
	/** Template do relatório para impressão detalhada do sub-recibo de apuração do recibo de transmissão. */
	RELATORIO_RECIBO_SUBAPURACAO("SubApuracao", "/br/gov/tordetra/sped/lanrenor/relatorios/visualizarrecibotransmissao/jrxml/SubApuracao.jrxml"),
	/** Template do relatório para impressão detalhada do sub-recibo com os Débitos/créditos apurados no Período. */
	RELATORIO_RECIBO_SUBAPURACAO_CP("SubApuracao", "/br/gov/tordetra/sped/lanrenor/relatorios/visualizarrecibotransmissao/jrxml/SubApuracaoCP.jrxml"),
	/** Template do relatório para impressão detalhada do sub-recibo de dados da transmissão do recibo de transmissão. */
	RELATORIO_RECIBO_SUBRECIBODADOSTRANSMISSAO("subReciboDadosTransmissao", "/br/gov/tordetra/sped/lanrenor/relatorios/visualizarrecibotransmissao/jrxml/subReciboDadosTransmissao.jrxml"),
	/** Template do relatório para imprimir informaçõs de assinatura. */
	RELATORIO_DADOS_ASSINATURA("InformacoesAssinaturas", "/br/gov/tordetra/sped/lanrenor/relatorios/informacoesassinaturas/jrxml/InformacoesAssinatura.jrxml"),
	/** Template do relatório para imprimir o conteúdo de acordo com a opção de Geração de dados de Consulta selecionada. */
	VISUALIZAR_SITUACAO_ESCRITURACAO("VisualizarSituacaoEscrituracao", "/br/gov/tordetra/sped/lanrenor/relatorios/controlevisualizarsituacao/jrxml/VisualizarDadosConsultaSituacao.jrxml"),
	/** Template do relatório para imprimir o relatorio de registros fiscais. */
	RELATORIO_REGISTROS_FISCAIS("RegistrosFiscaisConsolidado", "/br/gov/tordetra/sped/lanrenor/relatorios/controle/relatorioregistrosfiscais/RegistrosFiscaisConsolidado.jrxml"),
	/** Template do relatório para imprimir o relatorio de registros fiscais da versão 3001/v01 do descritor. */
	RELATORIO_REGISTROS_FISCAIS_3001_V1("RegistrosFiscaisConsolidado", "/br/gov/tordetra/sped/lanrenor/relatorios/controle/relatorioregistrosfiscais/subRegistrosFiscaisConsolidado3001V1.jrxml"),
	/** Template do relatório para imprimir o relatorio de receita bruta. */
	RELATORIO_RECEITA_BRUTA("RegistrosFiscaisConsolidado", "/br/gov/tordetra/sped/lanrenor/relatorios/controle/relatorioreceitabruta/subReceitaBrutaConsolidado.jrxml"),
	/** Template do relatório para imprimir a consolidação das contribuiçõs Pis/Pasep por período. */
	RELATORIO_CONSOLIDACAO_PIS_PASEP_PERIODO("ConsolidacaoPisPasepPeriodo", "/br/gov/tordetra/sped/lanrenor/relatorios/leiaute001/consolidacaocontribuicaosocial/jrxml/subConsolidacaoPisPasepPeriodo.jrxml"),
	/** Template do relatório para imprimir a demonstração dos créditos apurados no período. */
	RELATORIO_DEMONSTRACAO_CREDITOS_APURADOS_PERIODO("DemostracaoCreditosApuradosPeriodo", "/br/gov/tordetra/sped/lanrenor/relatorios/leiaute001/demonstcreditosapuradosperiodo/jrxml/DemostracaoCreditosApuradosPeriodo.jrxml"),
	/** Template do subrelatório para imprimir a demonstração dos créditos apurados no período. */
	SUB_RELATORIO_DEMONSTRACAO_CREDITOS_APURADOS_PERIODO("SubDemostracaoCreditosApuradosPeriodo", "/br/gov/tordetra/sped/lanrenor/relatorios/leiaute001/demonstcreditosapuradosperiodo/jrxml/SubDemostracaoCreditosApuradosPeriodo.jrxml"),

	/**
	 * As with every constant, the first argument is what getName returns and the path is resolved
	 * from the classpath root.
	 */
	RELATORIO_CRBDC("DemonstrativoConsolidadoContribuicaoSobreReceitaBruta", "/br/gov/tordetra/sped/lanrenor/relatorios/receitabruta/demonstrativo/consolidado/subDemonstrativoConsolidadoContribuicaoSobreReceitaBruta.jrxml"),
	/**
	 * Shares the name "RegistrosFiscaisConsolidado" with several other constants but loads its own
	 * jrxml.
	 */
	RELATORIO_REGISTROS_FISCAIS2("RegistrosFiscaisConsolidado", "/br/gov/tordetra/sped/lanrenor/relatorios/controle/relatorioregistrosfiscais/subRegistrosFiscaisConsolidado2.jrxml"),

	/** Template do relatório para consolidação por CST. */
	RELATORIO_CONSOLIDACAO_OPERACOES_CST("ConsolidadoOperacoesCST", "/br/gov/tordetra/sped/lanrenor/relatorios/consolidacaoblocoi/jrxml/subConsolidacaoOperacoesCST.jrxml"),
	/** Template do relatório para composição das Receitas do Periodo I200 */
	RELATORIO_COMPOSICAO_RECEITAS_DEDUCOES_PERIODO_I200("ComposicaoReceitasPeriodoI200", "/br/gov/tordetra/sped/lanrenor/relatorios/consolidacaoblocoi/jrxml/subComposicaoReceitasDeducoesPeriodoI200.jrxml"),
	/** Template do relatório para consolidação das Receitas do Periodo i200 */
	RELATORIO_CONSOLIDACAO_RECEITAS_DEDUCOES_PERIODO_I200("ConsolidadoReceitasDeducoesPeriodoI200", "/br/gov/tordetra/sped/lanrenor/relatorios/consolidacaoblocoi/jrxml/subConsolidacaoReceitasDeducoesPeriodoI200.jrxml"),

	/** Template do relatório para composição das Receitas do Periodo i300 */
	RELATORIO_COMPOSICAO_RECEITAS_DEDUCOES_PERIODO_I300("ComposicaoReceitasPeriodoI300", "/br/gov/tordetra/sped/lanrenor/relatorios/consolidacaoblocoi/jrxml/subComposicaoReceitasDeducoesPeriodoI300.jrxml"),
	/** Template do relatório para consolidação das Receitas do Periodo i300 */
	RELATORIO_CONSOLIDACAO_RECEITAS_DEDUCOES_PERIODO_I300("ConsolidadoReceitasDeducoesPeriodoI300", "/br/gov/tordetra/sped/lanrenor/relatorios/consolidacaoblocoi/jrxml/subConsolidacaoReceitasDeducoesPeriodoI300.jrxml"),

	/** Template do relatório para o bloco I  */
	TEMPLATE_BLOCO_I("TemplateBlocoI", "/br/gov/tordetra/sped/lanrenor/relatorios/comum/jrxml/templateBlocoI.jrxml"),
	/** Template do relatório para registros fiscais */
	TEMPLATE_FISCAIS("TemplateFiscais", "/br/gov/tordetra/sped/lanrenor/relatorios/comum/jrxml/templateFiscais.jrxml"),

	/**
	 * RegistrosFiscaisReportBuilder picks this template for descriptors at or above DESCRITOR_4001
	 * and TEMPLATE_FISCAIS otherwise. Both report the name "TemplateFiscais".
	 */
	TEMPLATE_FISCAIS_LEIAUTE_III("TemplateFiscais", "/br/gov/tordetra/sped/lanrenor/relatorios/comum/jrxml/templateFiscaisLeiauteIII.jrxml")
	;

	/** Nome do relatório que sera utilizado dentro do Jasper. */
	private String nome;

	/** Nome do arquivo "jrxml" do relatório, ou seja, o diretório do relatório. */
	private String caminhoJrxml;

	/** Relatório compilado. */
	private JasperReport relatorioCompilado;

	/**
	 * Construtor da classe.
	 * 
	 * @param id Nome do relatório que será utilizado dentro do Jasper.
	 * @param caminhoJrxml Nome do arquivo "jrxml" do relatório, ou seja, o diretório do relatório.
	 */
	ReportTemplate(String id, String caminhoJrxml) {
		// The id becomes the name that getName returns.
		this.nome = id;
		this.caminhoJrxml = caminhoJrxml;
	}

	/*
	 * (non-Javadoc)
	 * @see lanrenor.ReportSource#getName()
	 */
	@Override
	public String getName() {
		// Names are not unique: "SubApuracao", "RegistrosFiscaisConsolidado" and "TemplateFiscais"
		// each belong to more than one constant. Do not use the name to look up a constant.
		return this.nome;
	}

	/*
	 * (non-Javadoc)
	 * @see lanrenor.ReportSource#getCompiledReport()
	 */
	@Override
	public JasperReport getCompiledReport() {
		// The jrxml is compiled on the first call only, and the result is kept in this enum
		// constant. Every later caller receives the same JasperReport object for the life of the
		// class.
		if(this.relatorioCompilado == null) {				
			// The leading "/" makes the path absolute from the classpath root rather than relative
			// to this package.
			try (InputStream isRelatorio = ReportTemplate.class.getResourceAsStream(caminhoJrxml)) {
				this.relatorioCompilado = JasperCompileManager.compileReport(isRelatorio);
			} catch (JRException | IOException e) {
				// The checked exceptions are wrapped so callers need not declare them. Nothing is
				// cached on failure, so the next call compiles again.
				throw new RuntimeException(e);
			}
		}

		return relatorioCompilado;
	}

}
