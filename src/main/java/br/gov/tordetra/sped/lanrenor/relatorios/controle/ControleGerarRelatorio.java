package br.gov.tordetra.sped.lanrenor.relatorios.controle;

import br.gov.tordetra.comum.progresso.IMostrarProgresso;
import br.gov.tordetra.comum.util.StringUtil;
import br.gov.tordetra.sped.lanrenor.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.lanrenor.dominio.entidade.webservice.RetornoSituacaoEscrituracao;
import br.gov.tordetra.sped.lanrenor.infra.persistencia.PersistenceContext;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade.ParametroCabecalhoRodape;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;
import br.gov.tordetra.vepxml.persistencia.querydinamica.ParametroCampoValor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import lanrenor.ConsolidacaoPisPasepReport;
import lanrenor.ControleModulo;
import lanrenor.CstConsolidacaoReport;
import lanrenor.DadosAssinatura;
import lanrenor.DaoException;
import lanrenor.DemonstracaoCreditosReport;
import lanrenor.FabricaLogger;
import lanrenor.InformacoesCertificado;
import lanrenor.ModuloGeral;
import lanrenor.QueryDefinition;
import lanrenor.RegistrosFiscaisReport;
import lanrenor.RelatorioBlocoI;
import lanrenor.RelatorioReciboTransmissao;
import lanrenor.ReciboTransmissao;
import lanrenor.SignatureReport;
import lanrenor.SituacaoEscrituracaoReport;
import lanrenor.TipoRelatorio;

@ModuloGeral(modulo = "MODULO_GERAL_PVA", versao = 1, revisao = 1)
@ControleModulo(ativo = true, contrato = ControleGerarRelatorioContrato.class, ordem = 1)
public class ControleGerarRelatorio implements ControleGerarRelatorioContrato {
  /**
   * Logger
   */
  private static Logger LOGGER = FabricaLogger.getLogger(ControleGerarRelatorio.class.getName());

  /**
   * Header and footer parameters shared by every report. carregarDadosCabecalhoRodape rebuilds
   * this object from scratch, and each gerar method overwrites its title, so the title always
   * describes the last report requested. Until carregarDadosCabecalhoRodape runs this field is
   * null, and any gerar method fails with a NullPointerException at setTitulo.
   */
  private ParametroCabecalhoRodape parametroCabecalhoRodape;
  /**
   * Version, signer data and receipt are read by carregarDadosCabecalhoRodape, so they must be set
   * before it runs. Calling their setters afterwards does not change the values already copied
   * into the header.
   */
  private String versaoCorrenteAplicativo;
  private DadosAssinatura dadosAssinatura;
  private ReciboTransmissao reciboTransmissao;
  /**
   * Controle para Gerar Relatórios
   */
  private RelatorioReciboTransmissao controleGerarRelatorioRecibo;
  /**
   * These report objects start null. Each is built the first time its gerar method is called and
   * is then reused for the life of this instance.
   */
  private SignatureReport controleGerarRelatorioAssinatura;
  private SituacaoEscrituracaoReport controleVisualizarConsultaSituacao;
  /**
   * Unlike the lazily built objects, these two are created only in inicializarControleRelatorios,
   * so their gerar methods depend on that call having run.
   */
  private ConsolidacaoPisPasepReport controlePisPasepPeriodo;
  private DemonstracaoCreditosReport ctrlGerarDemonstCreditosApuradosPeriodo;

  private CstConsolidacaoReport controleGerarRelatorioConsolidacaoOperacoesCST;
  /**
   * Shared by the four I200 methods and the four I300 methods. Whichever of them is called first
   * creates it.
   */
  private RelatorioBlocoI controleGerarRelatorioComposicaoReceitasDeducoesPeriodo;

  private PersistenceContext persistencia;
  private IPersistencia persistenciaEscrituracao;

  @Override
  public void carregarDadosCabecalhoRodape(final Escrituracao escrituracao) {
    // A new object is built on every call, so a message or signer CNPJ from a previous
    // escrituração does not carry over.
    parametroCabecalhoRodape = new ParametroCabecalhoRodape();
    parametroCabecalhoRodape.setNome(escrituracao.getNomeContribuinte());
    parametroCabecalhoRodape.setCnpj(StringUtil.formatarCpfCnpj(escrituracao.getCnpj()));
    // The period reads "start a end", with both dates formatted by StringUtil.formatarData. The
    // same text is stored again under the key periodoApuracaoContribuinte further down.
    parametroCabecalhoRodape.setPeriodo(StringUtil.formatarData(escrituracao.getDataInicial()) + " a "
        + StringUtil.formatarData(escrituracao.getDataFinal()));
    parametroCabecalhoRodape.setVersao(versaoCorrenteAplicativo);
    // getTipoEscrituracao() is used without a null check, so the escrituração must have a type.
    // The estado is optional: when it is null the message is simply left unset.
    parametroCabecalhoRodape.setTipoEscrituracao(escrituracao.getTipoEscrituracao().getDescricao());

    if (null != escrituracao.getEstado()) {
      parametroCabecalhoRodape.setMensagem(escrituracao.getEstado().getDescricao());
    }

    parametroCabecalhoRodape.setLocalizacaoArquivoEscrituracao(escrituracao.getLocalizacaoArquivo());
    parametroCabecalhoRodape.setNomeEmpresarial(escrituracao.getNomeContribuinte());

    // Without signer data, the CPF and name are set to empty strings, while the signer CNPJ and
    // the DadosAssinatura reference are left unset.
    if (dadosAssinatura != null) {
      /*
       * CPF e CNPJ do Assinante
       * Em caso de PF entao o CNPJ deve ser vazio
       */
      if (!dadosAssinatura.getCnpj().equals(dadosAssinatura.getCpf())) {
        // Reached only when the signer's CNPJ differs from the CPF. When both hold the same
        // digits, the else branch stores an empty CNPJ instead. getCnpj() must not be null,
        // because equals is called on it.
        parametroCabecalhoRodape.setCnpjAssinante(StringUtil.formatarCpfCnpj(dadosAssinatura.getCnpj()));
      }
      else {
        parametroCabecalhoRodape.setCnpjAssinante(""); // Em caso de PF entao o CNPJ deve ser vazio
      }
      // The CPF is formatted with the same helper as the CNPJ and is stored in both branches.
      parametroCabecalhoRodape.setCpfAssinante(StringUtil.formatarCpfCnpj(dadosAssinatura.getCpf()));

      /* nome do Assinante */
      parametroCabecalhoRodape.setNomeAssinante(dadosAssinatura.getNome());
      // Besides the copied CPF, CNPJ and name, the header also keeps a reference to the whole
      // signer object.
      parametroCabecalhoRodape.setDadosAssinatura(dadosAssinatura);
    }
    else {
      parametroCabecalhoRodape.setCpfAssinante("");
      parametroCabecalhoRodape.setNomeAssinante("");
    }

    // Without a receipt, the receipt date becomes an empty string rather than null.
    final String dataTrans = reciboTransmissao != null ? StringUtil.formatarData(reciboTransmissao.getDataTransmissao()) : "";
    parametroCabecalhoRodape.setDataRecibo(dataTrans);
    parametroCabecalhoRodape.setHashCodeArquivo(escrituracao.getHashArquivo());
    parametroCabecalhoRodape.put("periodoApuracaoContribuinte", StringUtil.formatarData(escrituracao.getDataInicial()) + " a "
        + StringUtil.formatarData(escrituracao.getDataFinal()));
    parametroCabecalhoRodape.setCodigoSCP(escrituracao.getCod_scp());
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioReciboTransmissao(final IMostrarProgresso mostrarProgresso) throws DaoException {
    LOGGER.fine(TipoRelatorio.RECIBO.getDescricao());
    // The title is set on the shared header before delegating. reciboTransmissao is passed as it
    // is and may be null if setReciboTransmissao was never called.
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.RECIBO.getDescricao());
    if (controleGerarRelatorioRecibo == null) {
      controleGerarRelatorioRecibo = new RelatorioReciboTransmissao();
    }
    return controleGerarRelatorioRecibo.gerarRelatorio(parametroCabecalhoRodape, reciboTransmissao);
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioAssinatura(final Collection<InformacoesCertificado> listaAssinatura,
      final IMostrarProgresso mostrarProgresso) throws DaoException {
    LOGGER.fine(TipoRelatorio.ASSINATURAS.getDescricao());
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.ASSINATURAS.getDescricao());
    if (controleGerarRelatorioAssinatura == null) {
      controleGerarRelatorioAssinatura = new SignatureReport();
    }
    // Receives the certificate collection together with the header, whose title has just been set.
    return controleGerarRelatorioAssinatura.createSignatureReport(listaAssinatura, parametroCabecalhoRodape);
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioVisualizarSituacao(final RetornoSituacaoEscrituracao retornoSituacao, final Escrituracao esc,
      final IMostrarProgresso mostrarProgresso) {
    LOGGER.fine(TipoRelatorio.VISUALIZAR_SITUACAO.getDescricao());
    // Here the enum constant itself, not its description, is passed to setTitulo. The report is
    // built only from retornoSituacao and esc; the header parameters are not passed on.
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.VISUALIZAR_SITUACAO);
    if (controleVisualizarConsultaSituacao == null) {
      controleVisualizarConsultaSituacao = new SituacaoEscrituracaoReport();
    }
    return controleVisualizarConsultaSituacao.criarRelatorio(retornoSituacao, esc);
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioConsolidacaoOperacoesCST(final IMostrarProgresso mostrarProgresso, final String cnpj, final String cst)
      throws DaoException {
    LOGGER.fine(TipoRelatorio.CONSOLIDACAO_OPERACOES_CST.getDescricao());
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.CONSOLIDACAO_OPERACOES_CST);
    if (controleGerarRelatorioConsolidacaoOperacoesCST == null) {
      // Built with the persistence references stored by inicializarControleRelatorios, and kept
      // for later calls.
      controleGerarRelatorioConsolidacaoOperacoesCST = new CstConsolidacaoReport(persistencia, persistenciaEscrituracao);
    }
    // cnpj and cst are passed on unchanged together with the header.
    return controleGerarRelatorioConsolidacaoOperacoesCST.gerarRelatorio(parametroCabecalhoRodape, cnpj, cst);
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioComposicaoReceitasPeriodoI200(final IMostrarProgresso mostrarProgresso, final String cnpj, final String cst)
      throws DaoException {
    LOGGER.fine(TipoRelatorio.COMPOSICAO_RECEITAS_PERIODO_I200.getDescricao());
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.COMPOSICAO_RECEITAS_PERIODO_I200);
    if (controleGerarRelatorioComposicaoReceitasDeducoesPeriodo == null) {
      controleGerarRelatorioComposicaoReceitasDeducoesPeriodo = new RelatorioBlocoI(persistencia, persistenciaEscrituracao);
    }
    return controleGerarRelatorioComposicaoReceitasDeducoesPeriodo.gerarComposicaoReceitasI200(parametroCabecalhoRodape, cnpj, cst);
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioComposicaoDeducoesPeriodoI200(final IMostrarProgresso mostrarProgresso, final String cnpj, final String cst)
      throws DaoException {
    LOGGER.fine(TipoRelatorio.COMPOSICAO_DEDUCOES_PERIODO_I200.getDescricao());
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.COMPOSICAO_DEDUCOES_PERIODO_I200);
    if (controleGerarRelatorioComposicaoReceitasDeducoesPeriodo == null) {
      controleGerarRelatorioComposicaoReceitasDeducoesPeriodo = new RelatorioBlocoI(persistencia, persistenciaEscrituracao);
    }
    return controleGerarRelatorioComposicaoReceitasDeducoesPeriodo.gerarComposicaoDeducoesI200(parametroCabecalhoRodape, cnpj, cst);
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioConsolidacaoReceitasPeriodoI200(final IMostrarProgresso mostrarProgresso) throws DaoException {
    LOGGER.fine(TipoRelatorio.CONSOLIDACAO_RECEITAS_PERIODO_I200.getDescricao());
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.CONSOLIDACAO_RECEITAS_PERIODO_I200);
    if (controleGerarRelatorioComposicaoReceitasDeducoesPeriodo == null) {
      controleGerarRelatorioComposicaoReceitasDeducoesPeriodo = new RelatorioBlocoI(persistencia, persistenciaEscrituracao);
    }
    // The consolidation variants take only the header, with no cnpj or cst arguments.
    return controleGerarRelatorioComposicaoReceitasDeducoesPeriodo.gerarConsolidacaoReceitasI200(parametroCabecalhoRodape);
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioConsolidacaoDeducoesPeriodoI200(final IMostrarProgresso mostrarProgresso) throws DaoException {
    LOGGER.fine(TipoRelatorio.CONSOLIDACAO_DEDUCOES_PERIODO_I200.getDescricao());
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.CONSOLIDACAO_DEDUCOES_PERIODO_I200);
    if (controleGerarRelatorioComposicaoReceitasDeducoesPeriodo == null) {
      controleGerarRelatorioComposicaoReceitasDeducoesPeriodo = new RelatorioBlocoI(persistencia, persistenciaEscrituracao);
    }
    return controleGerarRelatorioComposicaoReceitasDeducoesPeriodo.gerarConsolidacaoDeducoesI200(parametroCabecalhoRodape);
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioDetalhamentoReceitasPeriodoI300(final IMostrarProgresso mostrarProgresso, final String cnpj, final String cst)
      throws DaoException {
    LOGGER.fine(TipoRelatorio.DETALHAMENTO_RECEITAS_PERIODO_I300.getDescricao());
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.DETALHAMENTO_RECEITAS_PERIODO_I300);
    if (controleGerarRelatorioComposicaoReceitasDeducoesPeriodo == null) {
      controleGerarRelatorioComposicaoReceitasDeducoesPeriodo = new RelatorioBlocoI(persistencia, persistenciaEscrituracao);
    }
    // The I300 detail report uses the composition method of the same shared RelatorioBlocoI.
    return controleGerarRelatorioComposicaoReceitasDeducoesPeriodo.gerarComposicaoReceitasI300(parametroCabecalhoRodape, cnpj, cst);
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioDetalhamentoDeducoesPeriodoI300(final IMostrarProgresso mostrarProgresso, final String cnpj, final String cst)
      throws DaoException {
    LOGGER.fine(TipoRelatorio.DETALHAMENTO_DEDUCOES_PERIODO_I300.getDescricao());
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.DETALHAMENTO_DEDUCOES_PERIODO_I300);
    if (controleGerarRelatorioComposicaoReceitasDeducoesPeriodo == null) {
      controleGerarRelatorioComposicaoReceitasDeducoesPeriodo = new RelatorioBlocoI(persistencia, persistenciaEscrituracao);
    }
    return controleGerarRelatorioComposicaoReceitasDeducoesPeriodo.gerarComposicaoDeducoesI300(parametroCabecalhoRodape, cnpj, cst);
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioConsolidacaoReceitasPeriodoI300(final IMostrarProgresso mostrarProgresso) throws DaoException {
    LOGGER.fine(TipoRelatorio.CONSOLIDACAO_RECEITAS_PERIODO_I300.getDescricao());
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.CONSOLIDACAO_RECEITAS_PERIODO_I300);
    if (controleGerarRelatorioComposicaoReceitasDeducoesPeriodo == null) {
      controleGerarRelatorioComposicaoReceitasDeducoesPeriodo = new RelatorioBlocoI(persistencia, persistenciaEscrituracao);
    }
    return controleGerarRelatorioComposicaoReceitasDeducoesPeriodo.gerarConsolidacaoReceitasI300(parametroCabecalhoRodape);
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioConsolidacaoDeducoesPeriodoI300(final IMostrarProgresso mostrarProgresso) throws DaoException {
    LOGGER.fine(TipoRelatorio.CONSOLIDACAO_DEDUCOES_PERIODO_I300.getDescricao());
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.CONSOLIDACAO_DEDUCOES_PERIODO_I300);
    if (controleGerarRelatorioComposicaoReceitasDeducoesPeriodo == null) {
      controleGerarRelatorioComposicaoReceitasDeducoesPeriodo = new RelatorioBlocoI(persistencia, persistenciaEscrituracao);
    }
    return controleGerarRelatorioComposicaoReceitasDeducoesPeriodo.gerarConsolidacaoDeducoesI300(parametroCabecalhoRodape);
  }

  @Override
  public ParametroCabecalhoRodape getParametroCabecalhoRodape() {
    // Returns null before carregarDadosCabecalhoRodape runs. Otherwise it returns the same object
    // whose title each gerar method overwrites.
    return parametroCabecalhoRodape;
  }

  @Override
  public ReciboTransmissao getReciboTransmissao() {
    return reciboTransmissao;
  }

  @Override
  public String getVersaoCorrenteAplicativo() {
    return versaoCorrenteAplicativo;
  }

  @Override
  public void setDadosAssinatura(final DadosAssinatura dadosAssinatura) {
    this.dadosAssinatura = dadosAssinatura;
  }

  @Override
  public void setReciboTransmissao(final ReciboTransmissao recibo) {
    reciboTransmissao = recibo;
  }

  @Override
  public void setVersaoCorrenteAplicativo(final String versaoCorrenteAplicativo) {
    this.versaoCorrenteAplicativo = versaoCorrenteAplicativo;
  }

  @Override
  public String[] setEestabelecimentos() throws DaoException {
    final List<String> estabelecimentos = new ArrayList<String>();
    estabelecimentos.add("TODOS");
    try {
      // Runs the REGISTRO_0140 query with an empty parameter list and reads only the CNPJ field of
      // each returned record.
      final IIteradorRegistro registros = persistenciaEscrituracao.getGerenciadorConsulta()
          .consultarRegistrosSemMetadados(QueryDefinition.REGISTRO_0140.getValor(), new ArrayList<ParametroCampoValor>());
      for (final Registro registro : registros) {
        estabelecimentos.add(registro.getCampo("CNPJ").getValor());
      }
      // The iterator is closed after the loop has consumed every record.
      registros.fechar();
    }
    catch (final ExcecaoAcessoPersistencia e) {
      // Persistence errors reach callers as DaoException, the only checked exception this method
      // declares.
      throw new DaoException(e);
    }
    return estabelecimentos.toArray(new String[0]);
  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioContribuicaoPisPasep(final IMostrarProgresso mostrarProgresso) {
    // No log call here, and controlePisPasepPeriodo is used directly, so
    // inicializarControleRelatorios must already have built it.
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.CONSOLIDACAO_PIS_PASEP_PERIODO);
    try {
      return controlePisPasepPeriodo.gerar(parametroCabecalhoRodape);
    }
    catch (final DaoException e) {
      // A DaoException is printed and swallowed, so callers receive null instead of an exception
      // and must check for it.
      e.printStackTrace();
      return null;
    }

  }

  @Override
  public RegistrosFiscaisReport gerarRelatorioDemonstracaoCreditosApuracaPeriodo(final IMostrarProgresso mostrarProgresso) throws DaoException {
    parametroCabecalhoRodape.setTitulo(TipoRelatorio.DEMONSTRACAO_CREDITOS_APURADOS_PERIODO);
    // Unlike the PIS/PASEP report, this one lets a DaoException propagate to the caller.
    return ctrlGerarDemonstCreditosApuradosPeriodo.gerar(parametroCabecalhoRodape);
  }

  @Override
  public void inicializarControleRelatorios(final PersistenceContext _persistencia) {
    persistencia = _persistencia;
    // persistenciaEscrituracao is derived from the context and kept separately for the
    // establishment query and the lazily built reports.
    persistenciaEscrituracao = persistencia.getPersistenciaEscrituracao();
    controlePisPasepPeriodo = new ConsolidacaoPisPasepReport(persistencia);
    ctrlGerarDemonstCreditosApuradosPeriodo = new DemonstracaoCreditosReport(persistencia);
  }

  @Override
  public void encerrarControleGerarRelatorio() throws DaoException {
    LOGGER.fine("Encerrando Controle gerar relat\u00f3rio.");
    // The persistence context is closed before anything else. If fechar throws DaoException, the
    // loop and the field resets below do not run.
    persistencia.fechar();
    LOGGER.fine("PersistenciaEscrituracaoFiscal fechada com sucesso.");

    String logInfo = "Removendo relat\u00f3rios do cache: \n";
    final TipoRelatorio[] arrayEnum = TipoRelatorio.values();
    // salvar() is called on every TipoRelatorio constant, and each constant's description is added
    // to the log message on its own line.
    for (int i = 0; i < arrayEnum.length; i++) {
      logInfo += arrayEnum[i].getDescricao() + "\n";
      arrayEnum[i].salvar();
    }

    // Only these three fields are reset here. The header parameters, the persistence references
    // and the report objects keep their current values.
    dadosAssinatura = null;
    reciboTransmissao = null;
    versaoCorrenteAplicativo = null;
    LOGGER.info(logInfo);
  }

  @Override
  public PersistenceContext getPersistencia() {
    return persistencia;
  }

  @Override
  public CstConsolidacaoReport getControleGerarRelatorioConsolidacaoOperacoesCST() {
    // Returns null until gerarRelatorioConsolidacaoOperacoesCST has been called at least once.
    return controleGerarRelatorioConsolidacaoOperacoesCST;
  }

  @Override
  public RelatorioBlocoI getControleGerarRelatorioComposicaoReceitasDeducoesPeriodo() {
    // Returns null until one of the eight I200 or I300 methods has been called.
    return controleGerarRelatorioComposicaoReceitasDeducoesPeriodo;
  }
}
