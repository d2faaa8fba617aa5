/*
 * Generates a set of PDF reports for one bookkeeping file. main fills an Escrituracao from the
 * |0000| line of the TXT file and from a properties file, then runs an SQL script into an
 * in-memory H2 database whose tables PersistenceContext has already created. It passes signer,
 * receipt and header data to ControleGerarRelatorio and then calls its report methods one after
 * another. Each report's JasperPrint goes through gravar, which writes pasta/<name>.pdf and prints
 * the page count. With a fifth argument "--janelas", three reports are also shown in Swing windows
 * and the controller is left open; otherwise the controller is closed at the end.
 */
package exemplo;

import br.gov.tordetra.sped.lanrenor.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.lanrenor.dominio.entidade.TipoEscrituracao;
import br.gov.tordetra.sped.lanrenor.dominio.entidade.webservice.RetornoSituacaoEscrituracao;
import br.gov.tordetra.sped.lanrenor.infra.descritor.EnumXmlDescritorEscrituracao;
import br.gov.tordetra.sped.lanrenor.infra.persistencia.PersistenceContext;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleGerarRelatorio;
import br.gov.tordetra.vepxml.nucleo.descritor.Descritor;
import br.gov.tordetra.vepxml.nucleo.entidade.Registro;
import br.gov.tordetra.vepxml.persistencia.IPersistencia;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JFrame;

import lanrenor.CrbdcReport;
import lanrenor.DadosAssinatura;
import lanrenor.InformacoesCertificado;
import lanrenor.ReceitaBrutaReport;
import lanrenor.ReciboTransmissao;
import lanrenor.RegistrosFiscaisReport;
import lanrenor.RegistrosFiscaisReportBuilder;
import lanrenor.RelatorioRegistrosFiscais;
import lanrenor.RelatorioViewer;
import lanrenor.TipoRelatorio;
import lanrenor.VisualizadorRelatorio;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Faz a parte do programa principal: monta a escrituração a partir do registro 0000 do arquivo TXT e
 * do arquivo de propriedades, carrega os registros do arquivo SQL no banco embutido e chama o
 * controle de relatórios na ordem do programa, gravando um PDF por relatório.
 * Uso: Exemplo arquivo.txt exemplo.properties dados.sql pastaSaida [--janelas]
 */
public class Exemplo {

	/**
	 * Output folder taken from args[3]; both gravar overloads build file paths from it, so main
	 * sets it before the first export.
	 */
	private static String pasta;

	/**
	 * Expects args[0] as the TXT file, args[1] as the properties file, args[2] as the SQL script
	 * and args[3] as the output folder, with an optional args[4]; with fewer than four arguments
	 * an ArrayIndexOutOfBoundsException is thrown. Any parse, SQL or report exception outside the
	 * one guarded call propagates out of main and stops the run.
	 */
	public static void main(String[] args) throws Exception {
		// O programa principal roda em português do Brasil.
		Locale.setDefault(new Locale("pt", "BR"));
		Properties p = new Properties();
		// Wrapping the stream in a UTF-8 reader replaces the ISO-8859-1 that Properties.load uses
		// for byte streams, so accented names are read as written.
		try (InputStreamReader leitor = new InputStreamReader(new FileInputStream(args[1]), StandardCharsets.UTF_8)) {
			p.load(leitor);
		}
		pasta = args[3];
		// Creates the folder and any missing parents; an existing folder is left as it is.
		new java.io.File(pasta).mkdirs();
		SimpleDateFormat dia = new SimpleDateFormat("ddMMyyyy"), dataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

		Escrituracao esc = new Escrituracao();
		// Every line starting with |0000| overwrites the fields, so if there are several the last
		// one wins; with none, the type, dates, name and CNPJ stay unset.
		try (BufferedReader txt = new BufferedReader(new FileReader(args[0], StandardCharsets.ISO_8859_1))) {
			for (String linha; (linha = txt.readLine()) != null;) {
				if (linha.startsWith("|0000|")) {
					// The leading pipe makes c[0] empty and c[1] "0000", so c[3] is the second
					// field after the record code and c[6] to c[9] are the fifth to eighth; the
					// limit -1 keeps trailing empty fields, but a line with fewer than nine pipes
					// still fails on c[9].
					String[] c = linha.split("\\|", -1);
					// Only the exact value "1" yields RETIFICADORA; "0", an empty field or
					// anything else yields ORIGINAL.
					esc.setTipoEscrituracao("1".equals(c[3]) ? TipoEscrituracao.RETIFICADORA : TipoEscrituracao.ORIGINAL);
					// Both dates use ddMMyyyy, day first; text from which no date can be read
					// throws ParseException.
					esc.setDataInicial(dia.parse(c[6]));
					esc.setDataFinal(dia.parse(c[7]));
					esc.setNomeContribuinte(c[8]);
					esc.setCnpj(c[9]);
				}
			}
		}
		String id = p.getProperty("descritor");
		// The property must be the numeric suffix of a constant, e.g. "4006" gives DESCRITOR_4006;
		// any other value throws IllegalArgumentException, and a missing property becomes
		// "DESCRITOR_null" and fails the same way.
		EnumXmlDescritorEscrituracao leiaute = EnumXmlDescritorEscrituracao.valueOf("DESCRITOR_" + id);
		// The same id feeds both the Descritor and the enum, so the two describe the same layout.
		esc.setDescritor(new Descritor(id));
		esc.setEnumXmlDescritorEscrituracao(leiaute);
		esc.setLocalizacaoArquivo(args[0]);
		esc.setHashArquivo(p.getProperty("escrituracao.hash"));
		esc.setCod_scp(p.getProperty("escrituracao.scp"));

		DadosAssinatura assinatura = new DadosAssinatura();
		assinatura.setCpf(p.getProperty("assinante.cpf"));
		assinatura.setCnpj(p.getProperty("assinante.cnpj"));
		assinatura.setNome(p.getProperty("assinante.nome"));
		assinatura.setDescritor(leiaute);
		ReciboTransmissao recibo = new ReciboTransmissao();
		recibo.setNumero(p.getProperty("recibo.numero"));
		// recibo.data must match dd/MM/yyyy HH:mm:ss, the same formatter later used for the
		// situation dates.
		recibo.setDataTransmissao(dataHora.parse(p.getProperty("recibo.data")));
		recibo.setAssinatura(p.getProperty("recibo.assinatura"));

		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so the
		// rows loaded through the DriverManager connection below stay visible to the pool inside
		// PersistenceContext; MODE=PostgreSQL is the mode PersistenceContext requires.
		String url = "jdbc:h2:mem:escrituracao;MODE=PostgreSQL;DB_CLOSE_DELAY=-1";
		// Created before the data script runs because its constructor executes the schema script
		// that creates the tables the data script fills.
		PersistenceContext persistencia = new PersistenceContext(url);
		try (Connection conexao = DriverManager.getConnection(url); Statement comando = conexao.createStatement()) {
			// Doubling single quotes keeps a path that contains an apostrophe valid inside the SQL
			// string literal.
			comando.execute("RUNSCRIPT FROM '" + args[2].replace("'", "''") + "'");
		}

		ControleGerarRelatorio controle = new ControleGerarRelatorio();
		controle.setVersaoCorrenteAplicativo(p.getProperty("versao"));
		controle.setDadosAssinatura(assinatura);
		controle.setReciboTransmissao(recibo);
		// Version, signer and receipt are set before inicializarControleRelatorios, and header and
		// footer data are loaded from esc before any report is generated.
		controle.inicializarControleRelatorios(persistencia);
		controle.carregarDadosCabecalhoRodape(esc);

		// The receipt's print is kept for the viewer window used in window mode.
		JasperPrint reciboImpresso = gravar(TipoRelatorio.RECIBO, controle.gerarRelatorioReciboTransmissao(null));

		InformacoesCertificado certificado = new InformacoesCertificado();
		certificado.setTipoCertificado(p.getProperty("certificado.tipo"));
		certificado.setCpfCnpj(p.getProperty("certificado.cpfCnpj"));
		certificado.setNumeroSerieCertificado(p.getProperty("certificado.numeroSerie"));
		certificado.setNomeSignatarioCertificado(p.getProperty("assinante.nome"));
		certificado.setAutoridadeCertificadoEmissora(p.getProperty("certificado.autoridade"));
		certificado.setValidade(p.getProperty("certificado.validade"));
		// The signature report gets one certificate built from the properties; its signer name
		// reuses assinante.nome.
		gravar(TipoRelatorio.ASSINATURAS, controle.gerarRelatorioAssinatura(Collections.singletonList(certificado), null));
		try {
			// If filling the report for an empty certificate list throws a JRException, its
			// message is printed and the run continues; this print is never exported.
			controle.gerarRelatorioAssinatura(new ArrayList<InformacoesCertificado>(), null).getJasperPrint();
		} catch (JRException e) {
			System.out.println("assinaturas (lista vazia): " + e.getMessage());
		}

		RetornoSituacaoEscrituracao retorno = new RetornoSituacaoEscrituracao();
		retorno.setSituacao(p.getProperty("situacao.situacao"));
		// calendario turns each dd/MM/yyyy HH:mm:ss text into a Calendar in the default time zone.
		retorno.setDataEnvio(calendario(dataHora, p.getProperty("situacao.dataEnvio")));
		retorno.setDataConsulta(calendario(dataHora, p.getProperty("situacao.dataConsulta")));
		retorno.setHashSubstituido(p.getProperty("situacao.hashSubstituido"));
		// The SCP code reuses escrituracao.scp, the same value set on esc.
		retorno.setSCP(p.getProperty("escrituracao.scp"));
		gravar(TipoRelatorio.VISUALIZAR_SITUACAO, controle.gerarRelatorioVisualizarSituacao(retorno, esc, null));

		// consulta.cnpj and consulta.cst are passed unchanged to every report method below that
		// takes a CNPJ and a CST.
		String cnpj = p.getProperty("consulta.cnpj"), cst = p.getProperty("consulta.cst");
		gravar(TipoRelatorio.CONSOLIDACAO_OPERACOES_CST, controle.gerarRelatorioConsolidacaoOperacoesCST(null, cnpj, cst));
		// Closes the CST consolidation controller's data source once its report is written, before
		// the I200 and I300 reports run.
		controle.getControleGerarRelatorioConsolidacaoOperacoesCST().fecharDataSource();
		gravar(TipoRelatorio.COMPOSICAO_RECEITAS_PERIODO_I200, controle.gerarRelatorioComposicaoReceitasPeriodoI200(null, cnpj, cst));
		gravar(TipoRelatorio.COMPOSICAO_DEDUCOES_PERIODO_I200, controle.gerarRelatorioComposicaoDeducoesPeriodoI200(null, cnpj, cst));
		gravar(TipoRelatorio.CONSOLIDACAO_RECEITAS_PERIODO_I200, controle.gerarRelatorioConsolidacaoReceitasPeriodoI200(null));
		gravar(TipoRelatorio.CONSOLIDACAO_DEDUCOES_PERIODO_I200, controle.gerarRelatorioConsolidacaoDeducoesPeriodoI200(null));
		gravar(TipoRelatorio.DETALHAMENTO_RECEITAS_PERIODO_I300, controle.gerarRelatorioDetalhamentoReceitasPeriodoI300(null, cnpj, cst));
		gravar(TipoRelatorio.DETALHAMENTO_DEDUCOES_PERIODO_I300, controle.gerarRelatorioDetalhamentoDeducoesPeriodoI300(null, cnpj, cst));
		gravar(TipoRelatorio.CONSOLIDACAO_RECEITAS_PERIODO_I300, controle.gerarRelatorioConsolidacaoReceitasPeriodoI300(null));
		gravar(TipoRelatorio.CONSOLIDACAO_DEDUCOES_PERIODO_I300, controle.gerarRelatorioConsolidacaoDeducoesPeriodoI300(null));
		// The composition controller's data source is released only after all eight I200 and I300
		// reports have been written.
		controle.getControleGerarRelatorioComposicaoReceitasDeducoesPeriodo().liberarFonteDados();
		gravar(TipoRelatorio.CONSOLIDACAO_PIS_PASEP_PERIODO, controle.gerarRelatorioContribuicaoPisPasep(null));
		gravar(TipoRelatorio.DEMONSTRACAO_CREDITOS_APURADOS_PERIODO, controle.gerarRelatorioDemonstracaoCreditosApuracaPeriodo(null));

		System.out.println("estabelecimentos: " + String.join(", ", controle.setEestabelecimentos()));
		// Only counts are printed: the number of CST codes, and how many records each iterable
		// yields, counted by collecting their CNPJ values.
		System.out.println("CST do I100: " + controle.getControleGerarRelatorioComposicaoReceitasDeducoesPeriodo().listarCstI100().size()
				+ " códigos; 0140 com I010: " + contar(controle.getControleGerarRelatorioConsolidacaoOperacoesCST().getRegistros(esc), "CNPJ")
				+ "; 0140: " + contar(controle.getControleGerarRelatorioComposicaoReceitasDeducoesPeriodo().iterarRegistros0140(esc), "CNPJ"));

		IPersistencia persistenciaEscrituracao = persistencia.getPersistenciaEscrituracao();
		RegistrosFiscaisReportBuilder construtor = new RegistrosFiscaisReportBuilder(persistenciaEscrituracao, controle);
		List<String> estabelecimentos = new ArrayList<String>();
		// Each 0140 record becomes a "CNPJ - NOME" label for the establishments report.
		for (Registro r : construtor.findRegistros0140(esc)) {
			estabelecimentos.add(r.getCampo("CNPJ").getValor() + " - " + r.getCampo("NOME").getValor());
		}
		// Uses the String overload because this report has no TipoRelatorio constant, so the file
		// is registrosFiscaisEstabelecimentos.pdf.
		gravar("registrosFiscaisEstabelecimentos", construtor.buildReport(estabelecimentos, esc).getJasperPrint());
		gravar(TipoRelatorio.REGISTROS_FISCAIS, new RelatorioRegistrosFiscais(esc, persistenciaEscrituracao, controle).gerarRelatorio());

		ReceitaBrutaReport receitaBruta = new ReceitaBrutaReport(persistenciaEscrituracao, controle.getParametroCabecalhoRodape());
		// The two gross-revenue viewers are not exported to PDF; they are only shown in window
		// mode.
		VisualizadorRelatorio porEstabelecimento = receitaBruta.gerarRelatorio(chaves(receitaBruta.getRegistrosAtividades(esc), "COD_ATIV_ECON"), esc,
				"porEstabelecimento");
		VisualizadorRelatorio porAtividade = receitaBruta.gerarRelatorio(chaves(receitaBruta.getRegistrosBase(esc), "CNPJ"), esc, "porAtividade");
		System.out.println("visualizadores de receita bruta prontos");
		gravar(TipoRelatorio.CONTRIBUICAO_RECEITA_BRUTA_CONSOLIDADO, new CrbdcReport(persistenciaEscrituracao, controle).gerarRelatorio());

		// In window mode encerrarControleGerarRelatorio is never called; the program ends when any
		// of the three windows is closed.
		if (args.length > 4 && "--janelas".equals(args[4])) {
			RelatorioViewer visualizador = new RelatorioViewer(reciboImpresso);
			visualizador.ajustarVisualizacao();
			mostrar(TipoRelatorio.CONTRIBUICAO_RECEITA_BRUTA_ESTABELECIMENTO.getDescricao(), porEstabelecimento, 0);
			mostrar(TipoRelatorio.CONTRIBUICAO_RECEITA_BRUTA_ATIVIDADES.getDescricao(), porAtividade, 1);
			mostrar(TipoRelatorio.RECIBO.getDescricao(), visualizador, 2);
		} else {
			controle.encerrarControleGerarRelatorio();
		}
	}

	/**
	 * Records the print on the TipoRelatorio constant, which is shared state for the whole JVM,
	 * then exports it under the constant's nome.
	 */
	private static JasperPrint gravar(TipoRelatorio tipo, RegistrosFiscaisReport relatorio) throws JRException {
		JasperPrint impressao = relatorio.getJasperPrint();
		tipo.setJasperPrint(impressao);
		return gravar(tipo.getNome(), impressao);
	}

	private static JasperPrint gravar(String nome, JasperPrint impressao) throws JRException {
		// Writes the print to pasta/nome.pdf and returns the same print so callers can keep it.
		JasperExportManager.exportReportToPdfFile(impressao, pasta + "/" + nome + ".pdf");
		System.out.println(nome + ": " + impressao.getPages().size() + " página(s)");
		return impressao;
	}

	/**
	 * Text that cannot be parsed throws ParseException, which is declared here as Exception.
	 */
	private static Calendar calendario(SimpleDateFormat formato, String data) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTime(formato.parse(data));
		return c;
	}

	/**
	 * Collects the named field's value from each record in iteration order; duplicate values are
	 * kept.
	 */
	private static List<String> chaves(Iterable<Registro> registros, String campo) {
		List<String> lista = new ArrayList<String>();
		for (Registro r : registros) {
			lista.add(r.getCampo(campo).getValor());
		}
		return lista;
	}

	/**
	 * Counts records by building the value list; the values themselves are discarded.
	 */
	private static int contar(Iterable<Registro> registros, String campo) {
		return chaves(registros, campo).size();
	}

	private static void mostrar(String titulo, JComponent visualizador, int ordem) {
		JFrame janela = new JFrame(titulo);
		// EXIT_ON_CLOSE: closing any one window ends the JVM and closes the other windows with it.
		janela.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		janela.getContentPane().add(visualizador);
		// Offsets each window by 40 pixels per ordem, so ordem 0, 1 and 2 open at (0,0), (40,40)
		// and (80,80), each 900 by 700.
		janela.setBounds(40 * ordem, 40 * ordem, 900, 700);
		janela.setVisible(true);
	}
}
