/*
 * Enumerates the report types with a code and printed title, and keeps an optional cache of one
 * filled print per type. Whether caching is on is read from the "cacheReport" property when each
 * constant is built. setJasperPrint stores under key 0, getJasperPrint returns it, and imprimir or
 * salvar discard it; VisualizadorRelatorio finds a type by getNome to reload its cached print.
 */
package lanrenor;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import net.sf.jasperreports.engine.JasperPrint;

public enum TipoRelatorio implements ReportView {
	RECIBO("recibo", "RECIBO DE TRANSMISSÃO DE ESCRITURAÇÂO FISCAL"), ASSINATURAS("assinaturas",
			"INFORMAÇÕES DAS ASSINATURAS"), VISUALIZAR_SITUACAO("visualizarSituacao",
			"VISUALIZAÇÃO DA SITUAÇÃO DA ESCRITURAÇÃO"), REGISTROS_FISCAIS("registrosFiscais",
			"REGISTROS FISCAIS - CONSOLIDAÇÃO DAS OPERAÇÕES POR CST"), CONSOLIDACAO_PIS_PASEP_PERIODO(
			"consolidacaoPisPasepPeriodo", "CONSOLIDAÇÃO DA CONTRIBUIÇÃO PARA O PIS/PASEP E COFINS DO PERÍODO (M200/M600)"), DEMONSTRACAO_CREDITOS_APURADOS_PERIODO(
			"demonstracaoCreditosApuradosPeriodo", "DEMONSTRAÇÃO DOS CRÉDITOS APURADOS NO PERÍODO"), CONSOLIDACAO_OPERACOES_CST(
			"consolidacaoOperacoesCST", "CONSOLIDAÇÃO DAS OPERAÇÕES POR CST (I100)"), COMPOSICAO_RECEITAS_PERIODO_I200(
			"composicaoReceitasPeriodoI200", "COMPOSIÇÃO DAS RECEITAS DO PERÍODO POR CST (I200)"), COMPOSICAO_DEDUCOES_PERIODO_I200(
			"composicaoDeducoesPeriodoI200", "COMPOSIÇÃO DAS DEDUÇÕES DO PERÍODO POR CST (I200)"), CONSOLIDACAO_RECEITAS_PERIODO_I200(
			"consolidacaoReceitasPeriodoI200", "CONSOLIDAÇÃO DAS RECEITAS NO PERÍODO (I200)"), CONSOLIDACAO_DEDUCOES_PERIODO_I200(
			"consolidacaoDeducoesPeriodoI200", "CONSOLIDAÇÃO DAS DEDUÇÕES NO PERÍODO (I200)"), DETALHAMENTO_RECEITAS_PERIODO_I300(
			"detalhamentoReceitasPeriodoI300", "DETALHAMENTO DAS RECEITAS DO PERÍODO POR CST (I300)"), DETALHAMENTO_DEDUCOES_PERIODO_I300(
			"detalhamentoDeducoesPeriodoI300", "DETALHAMENTO DAS DEDUÇÕES DO PERÍODO POR CST (I300)"), CONSOLIDACAO_RECEITAS_PERIODO_I300(
			"consolidacaoReceitasPeriodoI300", "CONSOLIDAÇÃO DAS RECEITAS NO PERÍODO (I300)"), CONSOLIDACAO_DEDUCOES_PERIODO_I300(
			"consolidacaoDeducoesPeriodoI300", "CONSOLIDAÇÃO DAS DEDUÇÕES NO PERÍODO (I300)"), CONTRIBUICAO_RECEITA_BRUTA_ESTABELECIMENTO(
			"contribuicaoReceitaBrutaEstabelecimento",
			"CONTRIBUIÇÃO SOBRE O VALOR DA RECEITA BRUTA - DEMONSTRAÇÃO POR ESTABELECIMENTO"), CONTRIBUICAO_RECEITA_BRUTA_ATIVIDADES(
			"contribuicaoReceitaBrutaAtividades",
			"CONTRIBUIÇÃO SOBRE O VALOR DA RECEITA BRUTA - DEMONSTRAÇÃO POR CÓD. ATIVIDADES"), CONTRIBUICAO_RECEITA_BRUTA_CONSOLIDADO(
			"contribuicaoReceitaBrutaConsolidado", "CONTRIBUIÇÃO SOBRE O VALOR DA RECEITA BRUTA - DEMONSTRATIVO CONSOLIDADO");

	private String codigo;
	private String titulo;
	/**
	 * Stays false unless the properties file loads and the property reads "true", ignoring case; a
	 * missing property also gives false.
	 */
	private boolean cacheHabilitado = false;
	/**
	 * Holds at most one entry, always under key 0, so a new print replaces the previous one.
	 */
	private HashMap<Integer, JasperPrint> cache;

	private TipoRelatorio(String id, String titulo) {
		codigo = id;
		this.titulo = titulo;
		Properties properties = new Properties();
		// The relative path resolves against the process working directory; each constant opens
		// the file in its own constructor.
		try (FileInputStream entrada = new FileInputStream("configuracoes/spedpiscofins.properties")) {
			properties.load(entrada);
			cacheHabilitado = new Boolean(properties.getProperty("cacheReport")).booleanValue();
		} catch (IOException e) {
			e.printStackTrace();
		}
		cache = new HashMap<Integer, JasperPrint>();
	}

	@Override
	public String getNome() {
		return codigo;
	}

	@Override
	public String getDescricao() {
		return titulo;
	}

	/**
	 * With caching off the print is dropped and getJasperPrint keeps returning null.
	 */
	@Override
	public void setJasperPrint(JasperPrint jasperPrint) {
		if (cacheHabilitado) {
			cache.put(0, jasperPrint);
		}
	}

	/**
	 * After printing, the cached print is removed, so a later reload finds nothing to show.
	 */
	@Override
	public void imprimir() {
		if (this.cacheHabilitado) {
			Integer chave = 0;
			if (this.cache.containsKey(chave)) {
				cache.remove(chave);
			}
		}
	}

	/**
	 * Clears the cache after saving; with one key this has the same effect as imprimir.
	 */
	@Override
	public void salvar() {
		if (this.cacheHabilitado) {
			cache.clear();
		}
	}

	@Override
	public JasperPrint getJasperPrint() {
		if (this.cacheHabilitado) {
			if (cache.containsKey(0)) {
				return cache.get(0);
			}
		}
		// Null means caching is off or nothing is cached; VisualizadorRelatorio then leaves the
		// view unchanged.
		return null;
	}
}
