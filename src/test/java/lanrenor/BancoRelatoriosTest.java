/*
 * Integration tests that fill database-backed reports through the controller against a freshly
 * seeded H2 database, check the printed text, and check that pooled connections are held and
 * returned as expected. Each controle call replaces the banco field with a new database, so ativas
 * reads the pool of the database built last. Expected strings join consecutive text elements with
 * newlines, following Apoio.texto.
 */
package lanrenor;

import static org.junit.Assert.*;

import br.gov.tordetra.sped.lanrenor.infra.persistencia.PersistenceContext;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleGerarRelatorio;
import br.gov.tordetra.sped.lanrenor.relatorios.leiaute001.demonstcreditosapuradosperiodo.entidades.DemonstCretitosApur_M100_M500;
import br.gov.tordetra.vepxml.persistencia.datasource.IItemDataSourceComValidade;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.Test;

/**
 * Relatórios do banco pelo controle, listas e fechamento.
 */
public class BancoRelatoriosTest {

	/**
	 * The CNPJ that filtered reports are asked for; rows of 12345678000276 in the seed data must
	 * not appear in those reports.
	 */
	private static final String CNPJ = "12345678000195";
	/**
	 * Holds the database of the latest controle call, so a test that calls controle twice works
	 * with the second database.
	 */
	private PersistenceContext banco;

	/**
	 * Seeds a new database, runs the given SQL on it and returns a controller for layout 3001 that
	 * reads example/escrituracao.txt.
	 */
	private ControleGerarRelatorio controle(String... sql) throws Exception {
		banco = Apoio.banco(sql);
		return Apoio.controle(banco, Apoio.escrituracao("example/escrituracao.txt", "3001"));
	}

	private static String t(RegistrosFiscaisReport r) throws Exception {
		return Apoio.texto(r.getJasperPrint());
	}

	private static void has(String t, String... partes) {
		for (String p : partes) assertTrue(p, t.contains(p));
	}

	private static void sem(String t, String... partes) {
		for (String p : partes) assertFalse(p, t.contains(p));
	}

	/** Conexões do pool ainda não devolvidas. */
	private int ativas() throws Exception {
		// Reads the private field fonteDados by reflection and casts it to the DBCP
		// BasicDataSource; getNumActive counts connections handed out and not yet closed.
		Field f = PersistenceContext.class.getDeclaredField("fonteDados");
		f.setAccessible(true);
		return ((BasicDataSource) f.get(banco)).getNumActive();
	}

	@Test
	public void consolidacaoI100SoDoCnpjECst() throws Exception {
		String t = t(controle().gerarRelatorioConsolidacaoOperacoesCST(null, CNPJ, "01"));
		// After the CNPJ and CST, 5.000,00 less 300,00 and 200,00 gives 4.500,00; 4.500,00 at
		// 0,6500% is 29,25 and at 4,0000% is 180,00.
		has(t, "CONSOLIDAÇÃO DAS OPERAÇÕES POR CST (I100)",
				CNPJ + "\n01\n5.000,00\n300,00\n200,00\nReceitas financeiras\n4.500,00\n0,6500\n29,25\n4.500,00\n4,0000\n180,00");
		sem(t, "12345678000276", "1.000,00"); // outro CNPJ; CST 06
		// banco fechado antes do preenchimento: a falha da consulta interrompe o preenchimento
		RegistrosFiscaisReport r = controle().gerarRelatorioConsolidacaoOperacoesCST(null, CNPJ, "01");
		banco.fechar();
		try {
			r.getJasperPrint();
			fail();
		} catch (JRException e) {
			// The DaoException is the direct cause, so the JRException wraps the query error with
			// no other layer in between.
			assertTrue(e.getCause() instanceof DaoException);
		}
	}

	@Test
	public void blocoIReceitasEDeducoesNaoSeTrocam() throws Exception {
		// One controller serves all eight reports, which checks that the I200 and I300 revenue and
		// deduction queries are not swapped: each report must lack a code that only the other kind
		// has.
		ControleGerarRelatorio c = controle();
		// I200 por CNPJ e CST
		String t = t(c.gerarRelatorioComposicaoReceitasPeriodoI200(null, CNPJ, "01"));
		// For CNPJ and CST 01, revenue rows COD1 at 3.000,00 and COD2 at 2.000,00 make a total of
		// 5.000,00.
		has(t, "COMPOSIÇÃO DAS RECEITAS DO PERÍODO POR CST (I200)", "02\nCOD1\n3.000,00\nCTA1\nJuros", "02\nCOD2\n2.000,00", "Total\n5.000,00");
		sem(t, "DED1", "COD3", "000276");
		t = t(c.gerarRelatorioComposicaoDeducoesPeriodoI200(null, CNPJ, "01"));
		// For the same filter, deductions of 300,00 and 200,00 make 500,00.
		has(t, "COMPOSIÇÃO DAS DEDUÇÕES DO PERÍODO POR CST (I200)", "04\nDED1\n300,00", "05\nDED2\n200,00", "Total\n500,00");
		sem(t, "COD1", "000276");
		// I200 consolidado: cada título com as suas somas
		t = t(c.gerarRelatorioConsolidacaoReceitasPeriodoI200(null));
		// Without a filter the sums cover every establishment: COD1 grows from 3.000,00 to
		// 5.000,00, COD3 adds 1.000,00, and the total reaches 8.000,00.
		has(t, "CONSOLIDAÇÃO DAS RECEITAS NO PERÍODO (I200)", "02\nCOD1\n5.000,00", "COD3\n1.000,00", "Total\n8.000,00");
		sem(t, "DED1");
		t = t(c.gerarRelatorioConsolidacaoDeducoesPeriodoI200(null));
		// DED1 rises from 300,00 to 350,00 once other establishments are included, and 350,00 plus
		// 200,00 gives 550,00.
		has(t, "CONSOLIDAÇÃO DAS DEDUÇÕES NO PERÍODO (I200)", "04\nDED1\n350,00", "05\nDED2\n200,00", "Total\n550,00");
		sem(t, "COD1");
		// I300 por CNPJ e CST
		t = t(c.gerarRelatorioDetalhamentoReceitasPeriodoI300(null, CNPJ, "01"));
		// CMP1 at 1.800,00 and CMP2 at 1.200,00 make 3.000,00.
		has(t, "DETALHAMENTO DAS RECEITAS DO PERÍODO POR CST (I300)", "02\nCMP1\n1.800,00", "CMP2\n1.200,00\nCTA1\nParcela", "Total\n3.000,00");
		sem(t, "CMPD", "000276");
		t = t(c.gerarRelatorioDetalhamentoDeducoesPeriodoI300(null, CNPJ, "01"));
		has(t, "DETALHAMENTO DAS DEDUÇÕES DO PERÍODO POR CST (I300)", "04\nCMPD\n300,00", "05\nCMPE\n200,00", "Total\n500,00");
		sem(t, "CMP1", "000276");
		// I300 consolidado
		t = t(c.gerarRelatorioConsolidacaoReceitasPeriodoI300(null));
		// Consolidated CMP1 is 3.800,00, against 1.800,00 for a single establishment.
		has(t, "CONSOLIDAÇÃO DAS RECEITAS NO PERÍODO (I300)", "02\nCMP1\n3.800,00", "Total\n5.000,00");
		sem(t, "CMPD");
		t = t(c.gerarRelatorioConsolidacaoDeducoesPeriodoI300(null));
		has(t, "CONSOLIDAÇÃO DAS DEDUÇÕES NO PERÍODO (I300)", "04\nCMPD\n350,00", "05\nCMPE\n200,00", "Total\n550,00");
		sem(t, "CMP1");
	}

	@Test
	public void consolidacaoM200M600CamposDe02A13() throws Exception {
		String t = t(controle().gerarRelatorioContribuicaoPisPasep(null));
		// The values come in field order as PIS then COFINS: v[0] and v[1] belong to field 02, and
		// v[22] and v[23] belong to field 13.
		String[] v = { "1.650,00", "7.600,00", "100,00", "500,00", "20,00", "80,00", "1.530,00", "7.020,00", "10,00", "40,00",
				"5,00", "20,00", "1.515,00", "6.960,00", "300,00", "1.380,00", "3,00", "12,00", "2,00", "8,00", "295,00",
				"1.360,00", "1.810,00", "8.320,00" };
		// linhas: campo, descrição, PIS, COFINS
		List<String> l = Arrays.asList(t.split("\n"));
		// Takes the first text element equal to 02 as the start of the table, so no earlier
		// element may have exactly that text.
		int i = l.indexOf("02");
		for (int k = 0; k < 12; k++) {
			// Each field spans four lines. For k = 0, field 02 is at i, its PIS at i+2 and its
			// COFINS at i+3; for k = 11, field 13 is at i+44.
			assertEquals(String.format("%02d", k + 2), l.get(i + 4 * k));
			assertEquals(v[2 * k], l.get(i + 4 * k + 2));
			assertEquals(v[2 * k + 1], l.get(i + 4 * k + 3));
		}
	}

	@Test
	public void creditosM100M500ComDetalheSobSeuCredito() throws Exception {
		String t = t(controle().gerarRelatorioDemonstracaoCreditosApuracaPeriodo(null));
		// Splits the text at each credit heading so the assertions apply to one credit at a time;
		// if either heading is missing, indexOf returns -1 and substring throws.
		int a = t.indexOf("Crédito: 201"), b = t.indexOf("Crédito: 301");
		String c101 = t.substring(0, a), c201 = t.substring(a, b), c301 = t.substring(b);
		has(c101, "Crédito: 101", "PIS/PASEP\n10.000,00\n1,6500\n165,00\n165,00\n100,00\n65,00",
				"COFINS\n10.000,00\n7,6000\n760,00\n760,00\n500,00\n260,00", "PIS/PASEP\n01\n50\n6.000,00",
				"PIS/PASEP\n02\n50\n4.000,00\n0,00\n4.000,00\n4.000,00\nBens para revenda", "COFINS\n01\n50", "COFINS\n02\n50");
		// Credit 201 has PIS: 2.000,00 at 1,6500% is 33,00.
		has(c201, "PIS/PASEP\n2.000,00\n1,6500\n33,00", "PIS/PASEP\n03\n51\n2.000,00");
		// No COFINS detail line may fall under credit 201.
		sem(c201, "COFINS\n03", "COFINS\n0");
		// 301 só no M500: sem detalhe do PIS
		has(c301, "COFINS\n1.000,00\n7,6000\n76,00", "COFINS\n03\n51\n1.000,00");
		sem(c301, "PIS/PASEP\n0", "PIS/PASEP\n1");
	}

	@Test
	public void mapeamentoDeNulosEConexaoDevolvida() throws Exception {
		// The unnamed H2 in-memory database is private to this one connection and is discarded
		// when the connection closes.
		Connection c = DriverManager.getConnection("jdbc:h2:mem:");
		// TINYINT e REAL nulos viram propriedades nulas
		List<?> l = AutoCloseResultSet.toBeanList(new DemonstCretitosApur_M100_M500(), c.createStatement()
				.executeQuery("SELECT CAST(NULL AS TINYINT) AS \"m100_ID\", CAST(NULL AS REAL) AS \"vlBcPis\""));
		// The quoted labels keep their case, which is how m100_ID and vlBcPis match the bean's
		// property names; only vlBcPis is read back.
		assertNull(((DemonstCretitosApur_M100_M500) l.get(0)).getVlBcPis());
		// toBeanList closes the connection behind the result set once it has copied the rows, so
		// the test does not close it itself.
		assertTrue(c.isClosed());
		// uma falha ao copiar a linha também fecha a conexão
		c = DriverManager.getConnection("jdbc:h2:mem:");
		try {
			// A text value in the list property cannot be copied, so this call must throw
			// SQLException.
			AutoCloseResultSet.toBeanList(new DemonstCretitosApur_M100_M500(),
					c.createStatement().executeQuery("SELECT 'x' AS \"listaDetalhamentoDemonsCred_M105_M505\""));
			fail();
		} catch (SQLException e) {
			assertTrue(c.isClosed());
		}
	}

	@Test
	public void semDadosRelatorioVazio() throws Exception {
		// Only the credit tables are emptied; the I100 and I200 reports below get empty results
		// because they ask for a CNPJ with no rows.
		ControleGerarRelatorio c = controle("DELETE FROM REG_M105", "DELETE FROM REG_M505", "DELETE FROM REG_M100", "DELETE FROM REG_M500");
		String t = t(c.gerarRelatorioDemonstracaoCreditosApuracaPeriodo(null));
		// With no rows the title still prints but the column labels do not, so an empty result
		// gives a report with its title and no table.
		has(t, "DEMONSTRAÇÃO DOS CRÉDITOS APURADOS NO PERÍODO");
		sem(t, "Tributo");
		t = t(c.gerarRelatorioConsolidacaoOperacoesCST(null, "00000000000000", "01"));
		has(t, "(I100)");
		sem(t, "Receita Bruta");
		t = t(c.gerarRelatorioComposicaoDeducoesPeriodoI200(null, "00000000000000", "01"));
		has(t, "(I200)");
		sem(t, "Total");
	}

	@Test
	public void listasDeCstEFechamentoDasFontes() throws Exception {
		ControleGerarRelatorio c = controle();
		// Filling each report borrows a connection that stays open after the fill.
		t(c.gerarRelatorioConsolidacaoOperacoesCST(null, CNPJ, "01"));
		t(c.gerarRelatorioConsolidacaoReceitasPeriodoI200(null));
		CstConsolidacaoReport cst = c.getControleGerarRelatorioConsolidacaoOperacoesCST();
		RelatorioBlocoI bi = c.getControleGerarRelatorioComposicaoReceitasDeducoesPeriodo();
		for (List<IItemDataSourceComValidade> l : Arrays.asList(cst.getItensCst(), bi.listarCstI100())) {
			// Both CST lists hold 11 items and start with code 01.
			assertEquals(11, l.size());
			assertEquals("01", l.get(0).getCodigo());
		}
		// cada relatório preenchido guarda uma conexão até ser liberado
		assertEquals(2, ativas());
		// Closing the data source of one report returns exactly one connection; the other stays
		// borrowed until it is released separately.
		cst.fecharDataSource();
		assertEquals(1, ativas());
		bi.liberarFonteDados();
		assertEquals(0, ativas());
	}

	@Test
	public void encerrarFechaBancoELimpaCaches() throws Exception {
		ControleGerarRelatorio c = controle();
		JasperPrint p = new JasperPrint();
		// Puts the same print in every type's cache slot, so the loop below shows that shutdown
		// clears every one of them.
		for (TipoRelatorio tipo : TipoRelatorio.values()) tipo.setJasperPrint(p);
		assertSame(p, TipoRelatorio.RECIBO.getJasperPrint()); // cache ligado
		// Shutdown must empty every TipoRelatorio cache slot and close the pool.
		c.encerrarControleGerarRelatorio();
		for (TipoRelatorio tipo : TipoRelatorio.values()) assertNull(tipo.name(), tipo.getJasperPrint());
		try {
			// getConnection fails on the closed pool, and ReportDao.executar wraps that
			// SQLException in a DaoException.
			banco.getFabricaDao().getCstDao().consultarPorCnpjECst(CNPJ, "01");
			fail();
		} catch (DaoException e) {
			// pool fechado
		}
	}
}
