/*
 * Tests three report paths that need no database: the signatures report built from certificate
 * details, the status report built from a web service reply, and the per-type print cache in
 * TipoRelatorio. Each report test builds its controller through Apoio with a null persistence
 * context and reads the filled print as text.
 */
package lanrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.gov.tordetra.sped.lanrenor.dominio.entidade.Escrituracao;
import br.gov.tordetra.sped.lanrenor.dominio.entidade.webservice.RetornoSituacaoEscrituracao;
import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleGerarRelatorio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/**
 * Relatórios de assinaturas e de situação e o cache de impressões.
 */
public class AssinaturaSituacaoTest {

	/**
	 * Builds certificate details with a fixed type and validity, so certificates differ only by
	 * name and CPF/CNPJ.
	 */
	private InformacoesCertificado certificado(String nome, String cpfCnpj) {
		InformacoesCertificado c = new InformacoesCertificado();
		c.setNomeSignatarioCertificado(nome);
		c.setCpfCnpj(cpfCnpj);
		c.setTipoCertificado("e-CPF A3");
		c.setValidade("31/12/2021");
		return c;
	}

	@Test
	public void assinaturasMostraOPrimeiroCertificadoERecusaListaVazia() throws Exception {
		ControleGerarRelatorio controle = Apoio.controle(null, Apoio.escrituracao("x.txt", "4007"));
		String texto = Apoio.texto(controle.gerarRelatorioAssinatura(
				Arrays.asList(certificado("MARIA", "12345678909"), certificado("JOAO", "98765432100")), null).getJasperPrint());
		// Only the first certificate is printed: MARIA appears with her CPF formatted as
		// 123.456.789-09, and JOAO, the second one, must not appear.
		assertTrue(texto.contains("INFORMAÇÕES DAS ASSINATURAS"));
		assertTrue(texto.contains("MARIA"));
		assertTrue(texto.contains("123.456.789-09"));
		assertFalse(texto.contains("JOAO"));
		try {
			// An empty list must end in a JRException carrying exactly this message, raised either
			// by the generation call or by the fill call.
			controle.gerarRelatorioAssinatura(new ArrayList<InformacoesCertificado>(), null).getJasperPrint();
			fail();
		} catch (JRException e) {
			assertEquals("Nenhuma assinatura a ser mostrada no relatório", e.getMessage());
		}
	}

	/**
	 * Builds the status report for a reply sent on 15 February of the given year at 10:30 and
	 * queried on 20 February 2020 at 09:00, carrying the given hash of the replacing file.
	 */
	private String situacao(String hash, int anoEnvio) throws Exception {
		Escrituracao esc = Apoio.escrituracao("x.txt", "4007");
		RetornoSituacaoEscrituracao retorno = new RetornoSituacaoEscrituracao();
		retorno.setSituacao("Escrituração recebida");
		// GregorianCalendar months start at zero, which is why the constant FEBRUARY is used
		// rather than the number 2.
		retorno.setDataEnvio(new GregorianCalendar(anoEnvio, Calendar.FEBRUARY, 15, 10, 30));
		retorno.setDataConsulta(new GregorianCalendar(2020, Calendar.FEBRUARY, 20, 9, 0));
		retorno.setHashSubstituido(hash);
		return Apoio.texto(Apoio.controle(null, esc).gerarRelatorioVisualizarSituacao(retorno, esc, null).getJasperPrint());
	}

	@Test
	public void situacaoMostraHashSubstituidoSoComMaisDeTresCaracteres() throws Exception {
		// A six-character hash prints with its label, and both the send date and the query date
		// print with seconds.
		String texto = situacao("9E8D7C", 2020);
		assertTrue(texto.contains("Escrituração recebida"));
		assertTrue(texto.contains("12.345.678/0001-95"));
		assertTrue(texto.contains("15/02/2020 10:30:00"));
		assertTrue(texto.contains("20/02/2020 09:00:00"));
		assertTrue(texto.contains("Identificação do arquivo substituto (hash):"));
		assertTrue(texto.contains("9E8D7C"));
		// Three characters is not more than three, so neither the hash nor its label may appear;
		// no date ending in /1920 may appear either, so that send date is not printed as given.
		texto = situacao("XYZ", 1920);
		assertFalse(texto.contains("substituto"));
		assertFalse(texto.contains("XYZ"));
		assertFalse(texto.contains("/1920"));
	}

	@Test
	public void cacheGuardaUmaImpressaoPorTipoAteImprimirOuSalvar() {
		// The cache lives in the enum constants, so it persists across tests in the same JVM until
		// it is cleared.
		JasperPrint a = new JasperPrint(), b = new JasperPrint();
		TipoRelatorio.RECIBO.setJasperPrint(a);
		TipoRelatorio.ASSINATURAS.setJasperPrint(b);
		assertSame(a, TipoRelatorio.RECIBO.getJasperPrint());
		// Printing clears only the RECIBO entry; ASSINATURAS still returns b afterwards.
		TipoRelatorio.RECIBO.imprimir();
		assertNull(TipoRelatorio.RECIBO.getJasperPrint());
		assertSame(b, TipoRelatorio.ASSINATURAS.getJasperPrint());
		// Saving clears the entry in the same way printing does.
		TipoRelatorio.ASSINATURAS.salvar();
		assertNull(TipoRelatorio.ASSINATURAS.getJasperPrint());
	}
}
