/*
 * Gives report controls two helpers: one wraps the header and footer parameters in a new
 * ReportParameters, and the other adds a report to those parameters, keyed by its name, with its
 * compiled form as the value.
 */
package br.gov.tordetra.sped.lanrenor.relatorios.controle;

import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade.ParametroCabecalhoRodape;

import lanrenor.ReportParameters;
import lanrenor.ReportSource;

/**
 * Controle Relatorio
 */
public abstract class ControleRelatorioBase {
  /**
   * Adiciona o relatorio aos parametros
   */
  public void adicionarRelatorio(final ReportParameters parametros, final ReportSource relatorio) {
    parametros.adicionar(relatorio.getName(), relatorio.getCompiledReport());
  }

  /**
   * Criar Parametros
   */
  protected ReportParameters criarParametros(final ParametroCabecalhoRodape parametroCabecalhoRodape) {
    return new ReportParameters(parametroCabecalhoRodape);
  }
}
