/*
 * Tests reports built over a database loaded from the example SQL (plus any SQL a test adds) and
 * over the bookkeeping file read with a given layout descriptor. Every test first calls abrir,
 * which sets the shared fields p, esc and c. The helpers fiscais, arquivo, regime and semBanco
 * then read those fields. semBanco has to come after a report helper in the same test, because it
 * closes p. Printed report text is flattened into cells joined by "|", so one contains check
 * asserts a run of adjacent cells in order.
 */
package lanrenor;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import br.gov.tordetra.sped.lanrenor.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.lanrenor.infra.persistencia.PersistenceContext;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleGerarRelatorio;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.iterador.IIteradorRegistro;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;

import org.junit.Test;

/**
 * Estabelecimentos, registros fiscais por CST (dos estabelecimentos e do arquivo) e receita bruta,
 * sobre example/dados.sql. Linhas da impressão unidas por "|".
 */
public class RegistrosTest {

	/**
	 * FILIAL is the "CNPJ - NAME" key form the establishment reports take. TR and TA carry the
	 * trailing "|" so that the next cell can follow them directly.
	 */
	private static final String TXT = "example/escrituracao.txt", FILIAL = "12345678000276 - FILIAL",
			TR = "TOTAL RECEITAS/SAÍDAS|", TA = "TOTAL AQUISIÇÕES/CUSTOS/DESPESAS|";

	private PersistenceContext p;
	private Escrituracao esc;
	private ControleGerarRelatorio c;

	/**
	 * Replaces all three fields together, so c and esc always belong to the database in p. The
	 * extra SQL runs on top of the example data for this test only.
	 */
	private void abrir(String descritor, String... sql) throws Exception {
		p = Apoio.banco(sql);
		esc = Apoio.escrituracao(TXT, descritor);
		c = Apoio.controle(p, esc);
	}

	/**
	 * For example, the cells "01", newline, "1.900,00" become "01|1.900,00", which keeps the cell
	 * order visible to contains.
	 */
	private static String linhas(JasperPrint impressao) {
		return Apoio.texto(impressao).replace('\n', '|');
	}

	/**
	 * Reads one column from every row, then closes the iterator, so each iterator passed in is
	 * consumed only once.
	 */
	private static List<String> coluna(IIteradorRegistro it, String nome) {
		List<String> l = new ArrayList<>();
		for (Registro r : it) {
			l.add(r.getCampo(nome).getValor());
		}
		it.fechar();
		return l;
	}

	/** Registros fiscais por CST dos estabelecimentos dados. */
	private String fiscais(String descritor, String... chaves) throws Exception {
		abrir(descritor);
		// Each key is a "CNPJ - NAME" string. Only the establishments listed appear in the printed
		// report.
		return linhas(new RegistrosFiscaisReportBuilder(p.getPersistenciaEscrituracao(), c).buildReport(asList(chaves), esc).getJasperPrint());
	}

	/** Registros fiscais por CST do arquivo todo. */
	private String arquivo(String descritor) throws Exception {
		abrir(descritor);
		return linhas(new RelatorioRegistrosFiscais(esc, p.getPersistenciaEscrituracao(), c).gerarRelatorio().getJasperPrint());
	}

	/** Com o banco fechado, a falha da consulta chega a quem pede o relatório. */
	private void semBanco(Callable<?> relatorio) throws Exception {
		// Closing the persistence first makes the report's query fail. fail() runs only if the
		// report returns normally. Any exception other than DaoException escapes and fails the
		// test.
		p.fechar();
		try {
			relatorio.call();
			fail();
		} catch (DaoException e) {
			// consulta sem banco
		}
	}

	@Test
	public void estabelecimentosEListas0140() throws Exception {
		abrir("4007");
		assertArrayEquals(new String[] {"TODOS", "12345678000195", "12345678000276", "12345678000357"}, c.setEestabelecimentos());
		// The sub-controllers read below are asked for their rows only after both reports have
		// been generated for the head office with code "01".
		c.gerarRelatorioConsolidacaoOperacoesCST(null, "12345678000195", "01");
		c.gerarRelatorioComposicaoReceitasPeriodoI200(null, "12345678000195", "01");
		// só os 0140 com I010
		assertEquals(asList("12345678000195", "12345678000276"), coluna(c.getControleGerarRelatorioConsolidacaoOperacoesCST().getRegistros(esc), "CNPJ"));
		// The 0140 list has all three establishments, unlike the CST list above.
		assertEquals(asList("EMPRESA EXEMPLO LTDA", "EMPRESA EXEMPLO FILIAL", "EMPRESA EXEMPLO FILIAL 2"),
				coluna(c.getControleGerarRelatorioComposicaoReceitasDeducoesPeriodo().iterarRegistros0140(esc), "NOME"));
	}

	@Test
	public void fiscaisPorEstabelecimentoComTotaisDeCadaUm() throws Exception {
		// Two establishments: each gets its own revenue and acquisition totals, and the 99 row
		// appears after both.
		String t = fiscais("4007", "12345678000195 - EMPRESA EXEMPLO LTDA", FILIAL);
		assertTrue(t.contains("Regime:|Escrituração consolidada pelo regime de caixa|"));
		// C170 + C175 + C870/C880; 99 listado fora dos totais
		assertTrue(t.contains("|Estabelecimento: 12.345.678/0001-95 - EMPRESA EXEMPLO LTDA|01|1.900,00|1.900,00|31,35|1.900,00|144,40|"
				+ TR + "1.900,00|1.900,00|31,35|1.900,00|144,40|50|320,00|320,00|5,28|320,00|24,32|" + TA + "320,00|320,00|5,28|320,00|24,32|"
				+ "Estabelecimento: 12.345.678/0002-76 - FILIAL|06|550,00|0,00|0,00|0,00|0,00|" + TR + "550,00|0,00|0,00|0,00|0,00|"
				+ "70|100,00|0,00|0,00|0,00|0,00|" + TA + "100,00|0,00|0,00|0,00|0,00|99|130,00|50,00|1,35|50,00|6,20|Página"));
	}

	@Test
	public void fiscaisPorEstabelecimentoPecasPeloDescritor() throws Exception {
		// só a filial escolhida; C175 a partir de 4006, C880 a partir de 4007
		String t = fiscais("4001", FILIAL);
		assertFalse(t.contains("0001-95 -"));
		assertTrue(t.contains("|06|300,00|") && t.contains("|99|50,00|") && t.contains("Regime:"));
		t = fiscais("4006", FILIAL);
		assertTrue(t.contains("|06|550,00|") && t.contains("|99|50,00|"));
		assertTrue(fiscais("4007", FILIAL).contains("|99|130,00|"));
		// antes do leiaute III: consulta a, sem regime
		t = fiscais("1001", FILIAL);
		assertTrue(t.contains("|06|300,00|0,00|0,00|0,00|0,00|" + TR + "300,00|"));
		assertFalse(t.contains("Regime"));
	}

	private String regime(String sql) throws Exception {
		abrir("4001", sql);
		String t = linhas(new RegistrosFiscaisReportBuilder(p.getPersistenciaEscrituracao(), c).buildReport(asList(FILIAL), esc).getJasperPrint());
		// Skips the 8 characters of "Regime:|" and stops before the CST header. An empty regime
		// yields "", as the last case below expects.
		return t.substring(t.indexOf("Regime:|") + 8, t.indexOf("|CST|"));
	}

	@Test
	public void fiscaisRegimePelo0000E0110() throws Exception {
		// IND_ATIV 3 prevalece sobre IND_REG_CUM 1
		String bloco = regime("UPDATE REG_0000 SET IND_ATIV='3'");
		assertTrue(bloco.startsWith("Escrituração de BLOCO I - Pessoas Jur") && bloco.endsWith("Lei nº 9.718, de 1998"));
		assertEquals("Escrituração consolidada pelo regime de competência", regime("UPDATE REG_0110 SET IND_REG_CUM='2'"));
		assertEquals("Escrituração detalhada pelo regime de competência", regime("UPDATE REG_0110 SET IND_REG_CUM='9'"));
		// Codes 9 and blank both map to the detailed accrual text. Code 5 maps to no text.
		assertEquals("Escrituração detalhada pelo regime de competência", regime("UPDATE REG_0110 SET IND_REG_CUM=''"));
		assertEquals("", regime("UPDATE REG_0110 SET IND_REG_CUM='5'"));
	}

	@Test
	public void fiscaisDoArquivoSomamPecasPeloDescritor() throws Exception {
		// C170 + F500 + C175 + C870/C880, totais logo após cada grupo, 99 fora
		assertTrue(arquivo("4007").contains("|01|2.500,00|2.500,00|35,25|2.500,00|162,40|06|850,00|0,00|0,00|0,00|0,00|" + TR
				+ "3.350,00|2.500,00|35,25|2.500,00|162,40|50|320,00|320,00|5,28|320,00|24,32|70|100,00|0,00|0,00|0,00|0,00|" + TA
				+ "420,00|320,00|5,28|320,00|24,32|99|130,00|50,00|1,35|50,00|6,20|Página"));
		String t = arquivo("4006");
		assertTrue(t.contains("|06|850,00|") && t.contains("|50|200,00|") && t.contains("|99|50,00|"));
		t = arquivo("4001");
		assertTrue(t.contains("|01|2.100,00|2.100,00|28,65|2.100,00|132,00|06|600,00|"));
		// antes de 4000: só C170
		assertTrue(arquivo("3001").contains("|01|1.500,00|1.500,00|24,75|1.500,00|114,00|06|300,00|"));
		// Runs against the context from the last arquivo call (descriptor 3001).
		semBanco(() -> new RelatorioRegistrosFiscais(esc, p.getPersistenciaEscrituracao(), c).gerarRelatorio());
	}

	@Test
	public void receitaBrutaPorAtividadeEPorEstabelecimento() throws Exception {
		// um P010 sem P100 não ganha linha de TOTAL
		abrir("4007", "INSERT INTO REG_P010 VALUES (66, '12345678000357')");
		ReceitaBrutaReport r = new ReceitaBrutaReport(p.getPersistenciaEscrituracao(), c.getParametroCabecalhoRodape());
		// gerarRelatorio returns a viewer, so its private jasperPrint field is read by reflection
		// to get the printed text.
		Field f = JRViewer.class.getDeclaredField("jasperPrint");
		f.setAccessible(true);
		String t = linhas((JasperPrint) f.get(r.gerarRelatorio(coluna(r.getRegistrosAtividades(esc), "COD_ATIV_ECON"), esc, "porEstabelecimento")));
		// 10.000,00 − 1.000,00 = 9.000,00, and 1,50% of that is 135,00. The activity total is
		// 135,00 + 37,50 = 172,50.
		assertTrue(t.contains("|Código de Atividade: 10010001|12.345.678/0001-95|10.000,00|1.000,00|9.000,00|1,50%|135,00|12.345.678/0002-76|3.000,00|500,00|2.500,00|1,50%|37,50"
				+ "|TOTAL|13.000,00|1.500,00|11.500,00| |172,50|Código de Atividade: 20020002|"));
		assertTrue(t.contains("|TOTAL|7.000,00|0,00|7.000,00| |175,00|Página"));
		t = linhas((JasperPrint) f.get(r.gerarRelatorio(coluna(r.getRegistrosBase(esc), "CNPJ"), esc, "atividade")));
		// Grouped by CNPJ, the head office adds 135,00 + 125,00 = 260,00.
		assertTrue(t.contains("|CNPJ do Estabelecimento: 12.345.678/0001-95|10010001|10.000,00|1.000,00|9.000,00|1,50%|135,00|20020002|5.000,00|0,00|5.000,00|2,50%|125,00"
				+ "|TOTAL|15.000,00|1.000,00|14.000,00| |260,00|CNPJ do Estabelecimento: 12.345.678/0002-76|"));
		assertTrue(t.contains("|TOTAL|5.000,00|500,00|4.500,00| |87,50|Página"));
		// P010 66 has no P100, so it adds no zero TOTAL row.
		assertFalse(t.contains("TOTAL|0,00"));
	}

	@Test
	public void receitaBrutaConsolidadaP200() throws Exception {
		// The added 11/2019 row must come before 12/2019 and 01/2020, which shows the rows are
		// ordered by year and then month.
		abrir("4007", "INSERT INTO REG_P200 VALUES (72, '112019', 1234567.50, 0, 0, 1234567.50)");
		// ordem por ano e mês
		assertTrue(linhas(new CrbdcReport(p.getPersistenciaEscrituracao(), c).gerarRelatorio().getJasperPrint()).contains("Ajustes de Redução|Ajustes de Acréscimo|Valor a Recolher|"
				+ "11/2019|1.234.567,50|0,00|0,00|1.234.567,50|12/2019|999,00|0,00|0,00|999,00|01/2020|500,00|10,00|20,00|510,00|"));
		semBanco(() -> new CrbdcReport(p.getPersistenciaEscrituracao(), c).gerarRelatorio());
	}
}
