/*
 * Builds the fiscal registers report. gerarRelatorio derives a regime description from registers
 * 0000 and 0110 of the bookkeeping, stores it with the title in the header/footer parameters, and
 * wraps the fiscal template with the registers layout. The rows come from montarDadosRelatorio. It
 * runs a named query whose three complements depend on the descriptor id, formats each row's
 * values and inserts a revenue total and an acquisitions total into the list. Both methods parse
 * the descriptor id as an integer, and persistence failures are rethrown as DaoException.
 */
package lanrenor;

import br.gov.tordetra.sped.lanrenor.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.lanrenor.infra.descritor.EnumXmlDescritorEscrituracao;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleGerarRelatorioContrato;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.cabecalhorodape.entidade.ParametroCabecalhoRodape;
import br.gov.tordetra.sped.lanrenor.relatorios.visualizarregistrosfiscais.entidade.RegistrosFiscaisConsolidado;
import br.gov.tordetra.vepxml.nucleo.entidade.Campo;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;
import br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;
import br.gov.tordetra.vepxml.persistencia.querydinamica.ParametroCampoValor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import net.sf.jasperreports.engine.JasperReport;

/**
 * Keeps no state besides the bookkeeping, its persistence and the report control passed to the
 * constructor.
 */
public class RelatorioRegistrosFiscais {

    private Escrituracao escrituracao;
    private IPersistencia persistencia;
    private ControleGerarRelatorioContrato controleRelatorio;

    /**
     * Construtor
     *
     * @param escrituracao
     * @param persistencia
     * @param controleGerarRelatorio
     */
    public RelatorioRegistrosFiscais(Escrituracao escrituracao, IPersistencia persistencia, ControleGerarRelatorioContrato controleGerarRelatorio) {
        this.escrituracao = escrituracao;
        this.persistencia = persistencia;
        this.controleRelatorio = controleGerarRelatorio;
    }

    /**
     * Gera o Relatório de Registros Fiscais
     *
     * @return Report Execution
     */
    public ResultadoRelatorio gerarRelatorio() throws DaoException {
        // setRegime and setTitulo below are applied to the object returned here.
        ParametroCabecalhoRodape parametros = controleRelatorio.getParametroCabecalhoRodape();
        try {
            // Default kept when the descriptor id is below 4000; registers 0000 and 0110 are then
            // not queried at all.
            String regime = "Escrituração detalhada pelo regime de competência";
            // Integer.parseInt throws NumberFormatException on a non-numeric id, and this method
            // does not catch it.
            if (Integer.parseInt(escrituracao.getDescritor().getId()) >= 4000) {
                // Both queries pass an empty parameter list and take a single register each.
                Registro reg0110 = persistencia.getConsulta().consultarRegistro(escrituracao.getDescritor().getMetadadosRegistro("0110"), new ArrayList<ParametroCampoValor>());

                Registro reg0000 = persistencia.getConsulta().consultarRegistro(escrituracao.getDescritor().getMetadadosRegistro("0000"), new ArrayList<ParametroCampoValor>());

                if (!Campo.verificaVazio(reg0000.getCampo("IND_ATIV").getValor())
                        && reg0000.getCampo("IND_ATIV").getValor().equals("3")) {
                    regime = "Escrituração de BLOCO I - Pessoas Jurí\u00addicas Referidas nos §§ 6º, 8º e 9º do art. 3º da Lei nº 9.718, de 1998";
                } else if (Campo.verificaVazio(reg0110.getCampo("IND_REG_CUM").getValor())) {
                    regime = "Escrituração detalhada pelo regime de competência";
                } else {
                    // A non-numeric IND_REG_CUM throws NumberFormatException; numeric values other
                    // than 1, 2 and 9 leave the regime as an empty string.
                    switch (Integer.parseInt(reg0110.getCampo("IND_REG_CUM").getValor())) {
                        case 1:
                            regime = "Escrituração consolidada pelo regime de caixa";
                            break;
                        case 2:
                            regime = "Escrituração consolidada pelo regime de competência";
                            break;
                        case 9:
                            regime = "Escrituração detalhada pelo regime de competência";
                            break;
                        default:
                            regime = "";
                            break;
                    }
                }
            }
            // If either query fails, a DaoException reaches the caller and no report is produced.
            parametros.setRegime(regime);
        } catch (ExcecaoConsultaRegistro e) {
            throw new DaoException(e);
        } catch (ExcecaoAcessoPersistencia e) {
            throw new DaoException(e);
        }

        JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_REGISTROS_FISCAIS2.getCompiledReport();
        JasperReport template = ReportTemplate.TEMPLATE_FISCAIS.getCompiledReport();

        // The title is set before the header/footer object is wrapped in ReportParameters.
        parametros.setTitulo(TipoRelatorio.REGISTROS_FISCAIS);
        
        ReportParameters par = new ReportParameters(parametros);
        par.adicionar("subReport", desenhoRelatorio);

        // Rows are built only here, after the regime is set, so a DaoException from
        // montarDadosRelatorio also ends the call without a report.
        return new ReportExecution(new RegistrosFiscaisDataSource(montarDadosRelatorio()), template, par);
    }

    /**
     * Monta as linhas do relatório, inserindo os totais de receitas e de aquisições
     * após o último item de cada grupo
     *
     * @return linhas do relatório
     */
    private ArrayList<RegistrosFiscaisConsolidado> montarDadosRelatorio() throws DaoException {
        ArrayList<RegistrosFiscaisConsolidado> dadosRelatorio = new ArrayList<RegistrosFiscaisConsolidado>();
        ArrayList<ParametroCampoValor> parametros = new ArrayList<ParametroCampoValor>();
        // Each complement stays empty when the descriptor is below its threshold, but all three
        // parameters are always added so the named query receives every one of them.
        String complementoLp = "";
        String complementoC175 = "";
        String complementoC870C880 = "";
        try {
            // The LP complement uses the literal threshold 4000; C175 and C870/C880 use the ids of
            // descriptors 4006 and 4007.
            if (Integer.parseInt(escrituracao.getDescritor().getId()) >= 4000) {
                complementoLp = persistencia.getConsulta().consultarComplemento("RELATORIO_REGISTROS_FISCAIS_CONSOLIDADO_LP", Collections.<ParametroCampoValor>emptyList());
            }
            if (Integer.parseInt(escrituracao.getDescritor().getId()) >= EnumXmlDescritorEscrituracao.DESCRITOR_4006.getIdDescritor()) {
                complementoC175 = persistencia.getConsulta().consultarComplemento("RELATORIO_REGISTROS_FISCAIS_CONSOLIDADO_C175", Collections.<ParametroCampoValor>emptyList());
            }
            if (Integer.parseInt(escrituracao.getDescritor().getId()) >= EnumXmlDescritorEscrituracao.DESCRITOR_4007.getIdDescritor()) {
                complementoC870C880 = persistencia.getConsulta().consultarComplemento("RELATORIO_REGISTROS_FISCAIS_CONSOLIDADO_C870_C880", Collections.<ParametroCampoValor>emptyList());
            }
            parametros.add(new ParametroCampoValor("RELATORIO_REGISTROS_FISCAIS_CONSOLIDADO_C175", complementoC175));
            parametros.add(new ParametroCampoValor("RELATORIO_REGISTROS_FISCAIS_CONSOLIDADO_LP", complementoLp));
            parametros.add(new ParametroCampoValor("RELATORIO_REGISTROS_FISCAIS_CONSOLIDADO_C870_C880", complementoC870C880));

            // The query name is the enum constant name of ModoConsulta.dM, bound to the three
            // complement parameters.
            IIteradorRegistro registros = persistencia.getConsulta().consultarPorNome(ModoConsulta.dM.name(), parametros);
            // Each position holds the list size right after the latest row of its group, that is
            // the index just after that row, where its total is inserted.
            int posicaoReceitas = 0;
            int posicaoAquisicoes = 0;

            // Totals suffixed _R add rows whose cst sorts below "50"; totals suffixed _O add rows
            // from "50" through "98".
            BigDecimal totValTotItem_R = BigDecimal.ZERO;
            BigDecimal totBasePis_R = BigDecimal.ZERO;
            BigDecimal totBaseCofins_R = BigDecimal.ZERO;
            BigDecimal totValPis_R = BigDecimal.ZERO;
            BigDecimal totValCofins_R = BigDecimal.ZERO;

            BigDecimal totValTotItem_O = BigDecimal.ZERO;
            BigDecimal totBasePis_O = BigDecimal.ZERO;
            BigDecimal totBaseCofins_O = BigDecimal.ZERO;
            BigDecimal totValPis_O = BigDecimal.ZERO;
            BigDecimal totValCofins_O = BigDecimal.ZERO;
            for (Registro r : registros) {
                RegistrosFiscaisConsolidado registrosFiscais = new RegistrosFiscaisConsolidado();
                registrosFiscais.setCst(r.getCampo("cst").getValor());
                // Each value is scaled to two decimals before formatting, and the totals below add
                // these same scaled values.
                registrosFiscais.setValorTotaldoBem(RegistrosFiscaisReportBuilder.formatCurrency(r.getCampo("valorTotaldoBem").getBigDecimal(2).toString()));
                registrosFiscais.setBaseCalculoPISPASEP(RegistrosFiscaisReportBuilder.formatCurrency(r.getCampo("baseCalculoPISPASEP").getBigDecimal(2).toString()));
                registrosFiscais.setBaseCalculoCOFINS(RegistrosFiscaisReportBuilder.formatCurrency(r.getCampo("baseCalculoCOFINS").getBigDecimal(2).toString()));
                registrosFiscais.setValorPISPASEP(RegistrosFiscaisReportBuilder.formatCurrency(r.getCampo("valorPISPASEP").getBigDecimal(2).toString()));
                registrosFiscais.setValorCOFINS(RegistrosFiscaisReportBuilder.formatCurrency(r.getCampo("valorCOFINS").getBigDecimal(2).toString()));
                dadosRelatorio.add(registrosFiscais);

                // The cst comparison is on strings, so it is lexicographic: "01" through "49"
                // count as revenue, while "99" is listed but joins neither total.
                if (r.getCampo("cst").toString().compareTo("50") < 0) {
                    // Example: rows with cst "01", "02", "50", "51" end the loop with
                    // posicaoReceitas 2 and posicaoAquisicoes 4.
                    posicaoReceitas = dadosRelatorio.size();
                    totValTotItem_R = totValTotItem_R.add(r.getCampo("valorTotaldoBem").getBigDecimal(2));
                    totBasePis_R = totBasePis_R.add(r.getCampo("baseCalculoPISPASEP").getBigDecimal(2));
                    totBaseCofins_R = totBaseCofins_R.add(r.getCampo("baseCalculoCOFINS").getBigDecimal(2));
                    totValPis_R = totValPis_R.add(r.getCampo("valorPISPASEP").getBigDecimal(2));
                    totValCofins_R = totValCofins_R.add(r.getCampo("valorCOFINS").getBigDecimal(2));

                } else if (r.getCampo("cst").toString().compareTo("98") <= 0) {
                    posicaoAquisicoes = dadosRelatorio.size();

                    totValTotItem_O = totValTotItem_O.add(r.getCampo("valorTotaldoBem").getBigDecimal(2));
                    totBasePis_O = totBasePis_O.add(r.getCampo("baseCalculoPISPASEP").getBigDecimal(2));
                    totBaseCofins_O = totBaseCofins_O.add(r.getCampo("baseCalculoCOFINS").getBigDecimal(2));
                    totValPis_O = totValPis_O.add(r.getCampo("valorPISPASEP").getBigDecimal(2));
                    totValCofins_O = totValCofins_O.add(r.getCampo("valorCOFINS").getBigDecimal(2));
                }
            }
            // Zero means no revenue row was seen, so no revenue total row is added.
            if (posicaoReceitas > 0) {
                RegistrosFiscaisConsolidado registrosFiscais = new RegistrosFiscaisConsolidado();
                registrosFiscais.setCst("TOTAL RECEITAS/SAÍDAS");
                registrosFiscais.setValorTotaldoBem(RegistrosFiscaisReportBuilder.formatCurrency(totValTotItem_R.toString()));
                registrosFiscais.setBaseCalculoPISPASEP(RegistrosFiscaisReportBuilder.formatCurrency(totBasePis_R.toString()));
                registrosFiscais.setBaseCalculoCOFINS(RegistrosFiscaisReportBuilder.formatCurrency(totBaseCofins_R.toString()));
                registrosFiscais.setValorPISPASEP(RegistrosFiscaisReportBuilder.formatCurrency(totValPis_R.toString()));
                registrosFiscais.setValorCOFINS(RegistrosFiscaisReportBuilder.formatCurrency(totValCofins_R.toString()));
                // In the example the revenue total goes to index 2, giving 01, 02, TOTAL RECEITAS,
                // 50, 51.
                dadosRelatorio.add(posicaoReceitas, registrosFiscais);
            }
            if (posicaoAquisicoes > 0) {
                RegistrosFiscaisConsolidado registrosFiscais = new RegistrosFiscaisConsolidado();
                registrosFiscais.setCst("TOTAL AQUISIÇÕES/CUSTOS/DESPESAS");
                registrosFiscais.setValorTotaldoBem(RegistrosFiscaisReportBuilder.formatCurrency(totValTotItem_O.toString()));
                registrosFiscais.setBaseCalculoPISPASEP(RegistrosFiscaisReportBuilder.formatCurrency(totBasePis_O.toString()));
                registrosFiscais.setBaseCalculoCOFINS(RegistrosFiscaisReportBuilder.formatCurrency(totBaseCofins_O.toString()));
                registrosFiscais.setValorPISPASEP(RegistrosFiscaisReportBuilder.formatCurrency(totValPis_O.toString()));
                registrosFiscais.setValorCOFINS(RegistrosFiscaisReportBuilder.formatCurrency(totValCofins_O.toString()));
                // The revenue total inserted above shifts the later rows one place, so the
                // acquisitions index moves with them: in the example 4 becomes 5 and the total
                // lands after row "51".
                if (posicaoReceitas > 0) {
                    posicaoAquisicoes++;
                }
                dadosRelatorio.add(posicaoAquisicoes, registrosFiscais);
            }
        } catch (ExcecaoAcessoPersistencia e) {
            // Only persistence access failures are wrapped; a NumberFormatException from the
            // descriptor id is not caught here.
            throw new DaoException(e);
        }
        // An empty query result returns an empty list with no total rows.
        return dadosRelatorio;
    }

}
