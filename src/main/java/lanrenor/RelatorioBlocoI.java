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

/**
 * Controla a geração dos relatórios do bloco I
 *
 */
public class RelatorioBlocoI extends ControleRelatorioBase {
    
    /**
     * Both DAOs are fetched once in the constructor; every I200 generator reads from dadosI200 and
     * every I300 generator from dadosI300.
     */
    private ReportDao dadosI200;
    private ReportDao dadosI300;
    
    /**
     * Persistence of the bookkeeping file; in this class it is read only by iterarRegistros0140.
     */
    protected IPersistencia persistenciaEscrituracao;
    
    /**
     * Data source of the latest generator call; each generator overwrites it without closing the
     * previous one.
     */
    private JdbcSubReportDataSource fonteDados;
    
    /**
     * Construtor 
     * @param persistencia
     */
    public RelatorioBlocoI(PersistenceContext persistencia, IPersistencia persistenciaEscrituracao){
        // Both DAOs come from the same factory of the given persistence context.
        this.dadosI200 = persistencia.getFabricaDao().getDaoI200();
        this.dadosI300 = persistencia.getFabricaDao().getDaoI300();
        this.persistenciaEscrituracao = persistenciaEscrituracao;
    }
    
    /**
     * Relatório de composição das receitas
     * @param parametroCabecalhoRodape
     * @return Relatório composição das receitas
     * @throws ExcecaoRelatorio
     */
    public ResultadoRelatorio gerarComposicaoReceitasI200(ParametroCabecalhoRodape parametroCabecalhoRodape, String cnpj, String cst) throws ExcecaoRelatorio{
        
        // CstDataSource restricts the I200 rows to the given cnpj and cst; the I300 revenue
        // composition uses the same class over dadosI300.
        this.fonteDados = new CstDataSource(this.dadosI200, cnpj, cst);
        ReportParameters parametros = criarParametros(parametroCabecalhoRodape);

        JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_COMPOSICAO_RECEITAS_DEDUCOES_PERIODO_I200.getCompiledReport();
        JasperReport template = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();

        // The detail layout reaches the template only through this parameter, so every generator
        // adds it under the same key.
        parametros.adicionar("subReport", desenhoRelatorio);

        // The execution keeps the same data source stored in fonteDados, which this class closes
        // only in liberarFonteDados.
        return new ReportExecution(fonteDados, template, parametros);
    }
    
    /**
     * Relatório de composição das deduções
     * @param parametroCabecalhoRodape
     * @return Relatório composição das deduções
     * @throws ExcecaoRelatorio
     */
    public ResultadoRelatorio gerarComposicaoDeducoesI200(ParametroCabecalhoRodape parametroCabecalhoRodape, String cnpj, String cst) throws ExcecaoRelatorio{
        // Deductions differ from the revenue composition only by the CstDetailDataSource class;
        // filter, layout and template are identical.
        this.fonteDados = new CstDetailDataSource(this.dadosI200, cnpj, cst);
        ReportParameters parametros = criarParametros(parametroCabecalhoRodape);
        
        JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_COMPOSICAO_RECEITAS_DEDUCOES_PERIODO_I200.getCompiledReport();
        JasperReport template = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();

        parametros.adicionar("subReport", desenhoRelatorio);
        return new ReportExecution(fonteDados, template, parametros);
    }
    
    /**
     * Relatório consolidado das receitas
     * @param parametroCabecalhoRodape
     * @return Relatório de consolidação das receitas
     * @throws ExcecaoRelatorio
     */
    public ResultadoRelatorio gerarConsolidacaoReceitasI200(ParametroCabecalhoRodape parametroCabecalhoRodape) throws ExcecaoRelatorio{
        // No cnpj or cst is given here, so DaoDataSource reads all I200 rows of the DAO.
        this.fonteDados = new DaoDataSource(this.dadosI200);
        ReportParameters parametros = criarParametros(parametroCabecalhoRodape);
        
        JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_CONSOLIDACAO_RECEITAS_DEDUCOES_PERIODO_I200.getCompiledReport();
        JasperReport template = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();

        parametros.adicionar("subReport", desenhoRelatorio);
        return new ReportExecution(fonteDados, template, parametros);
    }
    
    /**
     * Relatório consolidado das deduções
     * @param parametroCabecalhoRodape
     * @return Relatório de consolidação das deduções
     * @throws ExcecaoRelatorio
     */
    public ResultadoRelatorio gerarConsolidacaoDeducoesI200(ParametroCabecalhoRodape parametroCabecalhoRodape) throws ExcecaoRelatorio{
        // Deductions consolidation differs from the revenue one only by DaoSubReportDataSource;
        // layout and template are the same.
        this.fonteDados = new DaoSubReportDataSource(this.dadosI200);
        ReportParameters parametros = criarParametros(parametroCabecalhoRodape);
        
        JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_CONSOLIDACAO_RECEITAS_DEDUCOES_PERIODO_I200.getCompiledReport();
        JasperReport template = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();

        parametros.adicionar("subReport", desenhoRelatorio);
        return new ReportExecution(fonteDados, template, parametros);
    }
    
    /**
     * Relatório de composição das receitas
     * @param parametroCabecalhoRodape
     * @return Relatório composição das receitas
     * @throws ExcecaoRelatorio
     */
    public ResultadoRelatorio gerarComposicaoReceitasI300(ParametroCabecalhoRodape parametroCabecalhoRodape, String cnpj, String cst) throws ExcecaoRelatorio{
        // Same steps as the I200 revenue composition, with the I300 DAO and the I300 layout.
        this.fonteDados = new CstDataSource(this.dadosI300, cnpj, cst);
        ReportParameters parametros = criarParametros(parametroCabecalhoRodape);

        JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_COMPOSICAO_RECEITAS_DEDUCOES_PERIODO_I300.getCompiledReport();
        JasperReport template = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();

        parametros.adicionar("subReport", desenhoRelatorio);

        return new ReportExecution(fonteDados, template, parametros);
    }
    
    /**
     * Relatório de composição das deduções
     * @param parametroCabecalhoRodape
     * @return Relatório composição das deduções
     * @throws ExcecaoRelatorio
     */
    public ResultadoRelatorio gerarComposicaoDeducoesI300(ParametroCabecalhoRodape parametroCabecalhoRodape, String cnpj, String cst) throws ExcecaoRelatorio{
        // I300 counterpart of the I200 deductions composition: detail source, cnpj and cst filter,
        // I300 layout.
        this.fonteDados = new CstDetailDataSource(this.dadosI300, cnpj, cst);
        ReportParameters parametros = criarParametros(parametroCabecalhoRodape);
        
        JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_COMPOSICAO_RECEITAS_DEDUCOES_PERIODO_I300.getCompiledReport();
        JasperReport template = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();

        parametros.adicionar("subReport", desenhoRelatorio);
        return new ReportExecution(fonteDados, template, parametros);
    }
    
    /**
     * Relatório consolidado das deduções
     * @param parametroCabecalhoRodape
     * @return Relatório de consolidação das deduções
     * @throws ExcecaoRelatorio
     */
    public ResultadoRelatorio gerarConsolidacaoDeducoesI300(ParametroCabecalhoRodape parametroCabecalhoRodape) throws ExcecaoRelatorio{
        // I300 counterpart of the I200 deductions consolidation, unfiltered over the I300 DAO.
        this.fonteDados = new DaoSubReportDataSource(this.dadosI300);
        ReportParameters parametros = criarParametros(parametroCabecalhoRodape);
        
        JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_CONSOLIDACAO_RECEITAS_DEDUCOES_PERIODO_I300.getCompiledReport();
        JasperReport template = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();

        parametros.adicionar("subReport", desenhoRelatorio);
        return new ReportExecution(fonteDados, template, parametros);
    }
    
    /**
     * Relatório consolidado das receitas
     * @param parametroCabecalhoRodape
     * @return Relatório de consolidação das receitas
     * @throws ExcecaoRelatorio
     */
    public ResultadoRelatorio gerarConsolidacaoReceitasI300(ParametroCabecalhoRodape parametroCabecalhoRodape) throws ExcecaoRelatorio{
        
        // I300 counterpart of the I200 revenue consolidation, unfiltered over the I300 DAO.
        this.fonteDados = new DaoDataSource(this.dadosI300);
        ReportParameters parametros = criarParametros(parametroCabecalhoRodape);
        
        
        JasperReport desenhoRelatorio = ReportTemplate.RELATORIO_CONSOLIDACAO_RECEITAS_DEDUCOES_PERIODO_I300.getCompiledReport();
        JasperReport template = ReportTemplate.TEMPLATE_BLOCO_I.getCompiledReport();

        
        parametros.adicionar("subReport", desenhoRelatorio);
        return new ReportExecution(fonteDados, template, parametros);
    }

    /**
     * Acessa a tabela de CST E seu respectivo detalhe
     * @return Cst e suas descrições
     * @throws br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia
     * @throws ExcecaoTabela
     */
    public List<IItemDataSourceComValidade> listarCstI100() throws ExcecaoAcessoPersistencia, ExcecaoTabela{
        // Delegates to the TabelaCstI100 singleton; no field of this class is involved.
        return TabelaCstI100.getSingleton().getListaItens();
    }
    
    /**
     * Repassa o iterador de registro 0140
     * @param escrituracao
     * @return iterador registro 0140
     * @throws br.gov.tordetra.vepxml.persistencia.excecao.ExcecaoAcessoPersistencia
     */
    public IIteradorRegistro iterarRegistros0140(Escrituracao escrituracao) throws ExcecaoAcessoPersistencia{
        // Takes the metadata of register "0140" from the bookkeeping descriptor and runs the
        // stored REGISTRO_0140 query with null as the third argument, returning the persistence
        // iterator as is.
        return this.persistenciaEscrituracao.getConsulta().consultarRegistros(escrituracao.getDescritor().getMetadadosRegistro("0140"), QueryDefinition.REGISTRO_0140.getValor(), null);
    }
    
    /**
     * Fecha o acesso à fonte de dados
     */
    public void liberarFonteDados(){
        // The null check covers a call made before any generator ran; the reference is not cleared
        // afterwards.
        if (this.fonteDados != null){
            this.fonteDados.closeConnection();
        }
    }
    
}
