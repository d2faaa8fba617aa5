/*
 * Test helpers that build a seeded in-memory H2 database, a January 2020 bookkeeping record and a
 * report controller prepared as the main program prepares it, plus a flattener that turns a filled
 * print into text. Tests chain them: banco, then escrituracao, then controle, and finally texto on
 * the print a report returns.
 */
package lanrenor;

import br.gov.tordetra.sped.lanrenor.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.lanrenor.dominio.entidade.TipoEscrituracao;
import br.gov.tordetra.sped.lanrenor.infra.descritor.EnumXmlDescritorEscrituracao;
import br.gov.tordetra.sped.lanrenor.infra.persistencia.PersistenceContext;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleGerarRelatorio;
import br.gov.tordetra.vepxml.nucleo.descritor.Descritor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Locale;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Apoio dos testes: o que o programa principal faz antes de chamar o módulo, sobre os dados do
 * exemplo (example/), e o texto de uma impressão.
 */
public class Apoio {

	static {
		// Runs the first time the class is used and changes the default for the rest of the JVM;
		// the tests' expected text uses Brazilian grouping and decimals such as 5.000,00.
		Locale.setDefault(new Locale("pt", "BR"));
	}

	/**
	 * Incremented on each banco call, so every call gets a database name of its own, such as
	 * teste1 and then teste2.
	 */
	private static int bancos;

	/** Banco novo com os registros de example/dados.sql e os comandos SQL dados. */
	public static PersistenceContext banco(String... comandos) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		// so the rows seeded below are still there when the persistence context connects.
		String url = "jdbc:h2:mem:teste" + (++bancos) + ";MODE=PostgreSQL;DB_CLOSE_DELAY=-1";
		PersistenceContext persistencia = new PersistenceContext(url);
		// This separate direct connection is used only for seeding; try-with-resources closes it
		// and the statement, and the database survives because of the close delay.
		try (Connection conexao = DriverManager.getConnection(url); Statement comando = conexao.createStatement()) {
			comando.execute("RUNSCRIPT FROM 'example/dados.sql'");
			// The extra commands run after the seed script, so a test can delete or add rows, as
			// the empty-report test does with DELETE statements.
			for (String sql : comandos) {
				comando.execute(sql);
			}
		}
		return persistencia;
	}

	/** Escrituração de janeiro de 2020 do arquivo TXT dado, no leiaute do descritor dado. */
	public static Escrituracao escrituracao(String arquivo, String descritor) throws Exception {
		// The pattern ddMMyyyy reads 01012020 as 1 January 2020, so the record covers that whole
		// month.
		SimpleDateFormat dia = new SimpleDateFormat("ddMMyyyy");
		Escrituracao esc = new Escrituracao();
		esc.setNomeContribuinte("EMPRESA EXEMPLO LTDA");
		esc.setCnpj("12345678000195");
		esc.setDataInicial(dia.parse("01012020"));
		esc.setDataFinal(dia.parse("31012020"));
		esc.setTipoEscrituracao(TipoEscrituracao.ORIGINAL);
		esc.setLocalizacaoArquivo(arquivo);
		esc.setHashArquivo("ABCDEF0123456789");
		esc.setDescritor(new Descritor(descritor));
		// The enum constant is the layout code with DESCRITOR_ in front, so 3001 selects
		// DESCRITOR_3001; an unknown code makes valueOf throw IllegalArgumentException.
		esc.setEnumXmlDescritorEscrituracao(EnumXmlDescritorEscrituracao.valueOf("DESCRITOR_" + descritor));
		return esc;
	}

	/** Controle chamado na ordem do programa principal até carregarDadosCabecalhoRodape. */
	public static ControleGerarRelatorio controle(PersistenceContext persistencia, Escrituracao esc) throws Exception {
		DadosAssinatura assinatura = new DadosAssinatura();
		assinatura.setCpf("12345678909");
		assinatura.setCnpj("12345678000195");
		assinatura.setNome("JOSE DA SILVA");
		assinatura.setDescritor(esc.getEnumXmlDescritorEscrituracao());
		ReciboTransmissao recibo = new ReciboTransmissao();
		recibo.setNumero("1234567890");
		recibo.setDataTransmissao(new SimpleDateFormat("dd/MM/yyyy HH:mm").parse("15/02/2020 10:30"));
		recibo.setAssinatura("a1b2c3d4e5f6");
		ControleGerarRelatorio controle = new ControleGerarRelatorio();
		controle.setVersaoCorrenteAplicativo("1.0");
		controle.setDadosAssinatura(assinatura);
		controle.setReciboTransmissao(recibo);
		// A null context skips the database setup, which is enough for reports built from
		// arguments or from the TXT file, such as the receipt, signatures and status reports.
		if (persistencia != null) {
			controle.inicializarControleRelatorios(persistencia);
		}
		// Called after the version, signer and receipt are set; the tests later find header data
		// from these calls, such as the formatted CNPJ and the period, in the printed text.
		controle.carregarDadosCabecalhoRodape(esc);
		return controle;
	}

	/** Texto de todas as páginas, um elemento por linha. */
	public static String texto(JasperPrint impressao) {
		StringBuilder texto = new StringBuilder();
		for (JRPrintPage pagina : impressao.getPages()) {
			// Pages are appended in order, so text from later pages follows text from earlier
			// ones.
			juntar(pagina.getElements(), texto);
		}
		return texto.toString();
	}

	/**
	 * Walks the elements depth first: each text element adds its full text and a newline, each
	 * frame is descended into, and every other element type is skipped. Expected strings such as
	 * CNPJ\n01\n5.000,00 depend on this one-line-per-text-element layout.
	 */
	private static void juntar(Iterable<JRPrintElement> elementos, StringBuilder texto) {
		for (JRPrintElement elemento : elementos) {
			if (elemento instanceof JRPrintText) {
				texto.append(((JRPrintText) elemento).getFullText()).append('\n');
			} else if (elemento instanceof JRPrintFrame) {
				juntar(((JRPrintFrame) elemento).getElements(), texto);
			}
		}
	}
}
