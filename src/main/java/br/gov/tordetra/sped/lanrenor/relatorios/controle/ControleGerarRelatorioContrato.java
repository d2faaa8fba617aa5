/*
 * Declares the report operations of the general module. These cover loading the shared header and
 * footer from an escrituração, setting the version, signer and receipt that feed it, and a group
 * of methods that each return one report. Initialization and shutdown methods bracket these calls,
 * and ControleGerarRelatorio implements every operation.
 */
package br.gov.tordetra.sped.lanrenor.relatorios.controle;

import br.gov.tordetra.comum.progresso.IMostrarProgresso;
import br.gov.tordetra.sped.lanrenor.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.lanrenor.dominio.entidade.webservice.RetornoSituacaoEscrituracao;
import br.gov.tordetra.sped.lanrenor.infra.persistencia.PersistenceContext;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade.ParametroCabecalhoRodape;

import java.util.Collection;

import lanrenor.CstConsolidacaoReport;
import lanrenor.DadosAssinatura;
import lanrenor.DaoException;
import lanrenor.DescricaoControle;
import lanrenor.InformacoesCertificado;
import lanrenor.ModuloGeralAnotacao;
import lanrenor.ReciboTransmissao;
import lanrenor.RegistrosFiscaisReport;
import lanrenor.RelatorioBlocoI;

@ModuloGeralAnotacao(modulo = "MODULO_GERAL_PVA")
@DescricaoControle(descricao = "Controle de Gera\u00e7\u00e3o de Relat\u00f3rios")
public interface ControleGerarRelatorioContrato {
  /**
   * Builds the header from the escrituração plus the version, signer and receipt set earlier.
   * Every report method needs this call first.
   */
  void carregarDadosCabecalhoRodape(Escrituracao escrituracao);

  RegistrosFiscaisReport gerarRelatorioReciboTransmissao(IMostrarProgresso mostrarProgresso) throws DaoException;

  String[] setEestabelecimentos() throws DaoException;

  void setReciboTransmissao(ReciboTransmissao recibo);

  ReciboTransmissao getReciboTransmissao();

  String getVersaoCorrenteAplicativo();

  void setVersaoCorrenteAplicativo(String versaoCorrenteAplicativo);

  void setDadosAssinatura(DadosAssinatura dadosAssinatura);

  RegistrosFiscaisReport gerarRelatorioAssinatura(Collection<InformacoesCertificado> listaAssinatura, IMostrarProgresso mostrarProgresso)
      throws DaoException;

  RegistrosFiscaisReport gerarRelatorioVisualizarSituacao(RetornoSituacaoEscrituracao retornoSituacao, Escrituracao esc,
      IMostrarProgresso mostrarProgresso);

  /**
   * Does not declare DaoException. The implementation prints the exception and returns null
   * instead of throwing.
   */
  RegistrosFiscaisReport gerarRelatorioContribuicaoPisPasep(IMostrarProgresso mostrarProgresso);

  RegistrosFiscaisReport gerarRelatorioDemonstracaoCreditosApuracaPeriodo(IMostrarProgresso mostrarProgresso) throws DaoException;

  /**
   * Must be called before carregarDadosCabecalhoRodape and before the report methods, which rely
   * on the persistence context and the report objects it creates.
   */
  void inicializarControleRelatorios(PersistenceContext persistencia);

  /**
   * Closes the persistence context, calls salvar on each report type and clears the signer,
   * receipt and version.
   */
  void encerrarControleGerarRelatorio() throws DaoException;

  /**
   * cnpj and cst are forwarded unchanged to the report object.
   */
  RegistrosFiscaisReport gerarRelatorioConsolidacaoOperacoesCST(IMostrarProgresso mostrarProgresso, String cnpj, String cst) throws DaoException;

  RegistrosFiscaisReport gerarRelatorioComposicaoReceitasPeriodoI200(IMostrarProgresso mostrarProgresso, String cnpj, String cst)
      throws DaoException;

  RegistrosFiscaisReport gerarRelatorioComposicaoDeducoesPeriodoI200(IMostrarProgresso mostrarProgresso, String cnpj, String cst)
      throws DaoException;

  /**
   * Consolidation reports take no cnpj or cst, unlike the composition and detail reports.
   */
  RegistrosFiscaisReport gerarRelatorioConsolidacaoReceitasPeriodoI200(IMostrarProgresso mostrarProgresso) throws DaoException;

  RegistrosFiscaisReport gerarRelatorioConsolidacaoDeducoesPeriodoI200(IMostrarProgresso mostrarProgresso) throws DaoException;

  RegistrosFiscaisReport gerarRelatorioDetalhamentoReceitasPeriodoI300(IMostrarProgresso mostrarProgresso, String cnpj, String cst)
      throws DaoException;

  RegistrosFiscaisReport gerarRelatorioDetalhamentoDeducoesPeriodoI300(IMostrarProgresso mostrarProgresso, String cnpj, String cst)
      throws DaoException;

  RegistrosFiscaisReport gerarRelatorioConsolidacaoReceitasPeriodoI300(IMostrarProgresso mostrarProgresso) throws DaoException;

  RegistrosFiscaisReport gerarRelatorioConsolidacaoDeducoesPeriodoI300(IMostrarProgresso mostrarProgresso) throws DaoException;

  ParametroCabecalhoRodape getParametroCabecalhoRodape();

  PersistenceContext getPersistencia();

  /**
   * May return null if the CST report has not yet been generated.
   */
  CstConsolidacaoReport getControleGerarRelatorioConsolidacaoOperacoesCST();

  RelatorioBlocoI getControleGerarRelatorioComposicaoReceitasDeducoesPeriodo();
}
