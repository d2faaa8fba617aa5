/*
 * Tests the transmission receipt report, which reads its values from a bookkeeping TXT file
 * written for each test. The result depends on the layout code: before 3001 credits are summed by
 * the first digit of their code, from 3001 onward deductions, balances and the period's P200 are
 * used, and an invalid value stops reading and reports its line number.
 */
package lanrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.gov.tordetra.sped.lanrenor.relatorios.controle.ControleGerarRelatorio;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Cabeçalho e recibo de transmissão lido do arquivo TXT.
 */
public class ReciboTransmissaoTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * Writes the lines, joined by newlines, into a temporary file in ISO-8859-1, builds a
	 * controller with no database, and returns the receipt as text.
	 */
	private String recibo(String descritor, String... linhas) throws Exception {
		File txt = pasta.newFile();
		Files.write(txt.toPath(), String.join("\n", linhas).getBytes("ISO-8859-1"));
		ControleGerarRelatorio controle = Apoio.controle(null, Apoio.escrituracao(txt.getPath(), descritor));
		return Apoio.texto(controle.gerarRelatorioReciboTransmissao(null).getJasperPrint());
	}

	@Test
	public void reciboAnteriorA3001SomaCreditosPeloPrimeiroDigitoDoCodigo() throws Exception {
		String texto = recibo("1001", "|M200|1650,00|0|0|0|0|0|0|300,00|0|0|0|0|",
				"|M100|101|0|0|0|||165,00|", "|M100|106|0|0|0|||8,25|", "|M100|201|0|0|0|||33,00|",
				"|M100|301|0|0|0|||16,50|", "|M100|401|0|0|0|||99,00|", "|M500|101|0|0|0|||760,00|");
		// cabeçalho
		assertTrue(texto.contains("RECIBO DE TRANSMISSÃO"));
		assertTrue(texto.contains("12.345.678/0001-95"));
		assertTrue(texto.contains("01/01/2020 a 31/01/2020"));
		assertTrue(texto.contains("1.0"));
		assertTrue(texto.contains("CPF: 123.456.789-09"));
		// número do recibo seguido do dígito verificador, data e assinatura
		assertTrue(texto.contains("12.34.56.78.90-0"));
		assertTrue(texto.contains("15/02/2020 10:30:00"));
		// The signature a1b2c3d4e5f6 prints in upper case, in groups of four characters.
		assertTrue(texto.contains("A1B2 C3D4 E5F6"));
		// M200 como lido; créditos tributados 101 + 106, não tributados 201, exportação 301; 401 fora
		assertTrue(texto.contains("1.650,00"));
		// 165,00 plus 8,25 gives 173,25.
		assertTrue(texto.contains("173,25"));
		assertTrue(texto.contains("33,00"));
		assertTrue(texto.contains("16,50"));
		assertTrue(texto.contains("760,00"));
		assertFalse(texto.contains("99,00"));
	}

	@Test
	public void reciboDesde3001SomaDeducoesSaldosEP200DoPeriodo() throws Exception {
		// Only the P200 for 012020 falls inside January 2020; the two M100 lines carry 165,00 and
		// 33,00 in field 12, and 65,00 and 16,50 in field 15.
		String texto = recibo("3001", "|M200|1650,00|100,00|20,00|0|10,00|5,00|1515,00|300,00|3,00|2,00|295,00|0|",
				"|M100|101|0|0|0|||0|0|0|0|165,00|0|0|65,00|", "|M100|201|0|0|0|||0|0|0|0|33,00|0|0|16,50|",
				"|P200|012020|500,00|10,00|20,00|510,00|", "|P200|122019|999,00|0|0|999,00|", "|P200|022020|888,00|0|0|888,00|");
		// Field 01 is the record name, so M200 fields 03 and 04 are 100,00 and 20,00, fields 06
		// and 07 are 10,00 and 5,00, and fields 10 and 11 are 3,00 and 2,00.
		assertTrue(texto.contains("120,00")); // 03 + 04
		assertTrue(texto.contains("15,00")); // 06 + 07
		assertTrue(texto.contains("5,00")); // 10 + 11
		// 165,00 plus 33,00 from the two M100 lines.
		assertTrue(texto.contains("198,00")); // campo 12 do M100
		// 65,00 plus 16,50.
		assertTrue(texto.contains("81,50")); // campo 15 do M100
		assertTrue(texto.contains("510,00"));
		// The P200 lines for December 2019 and February 2020 lie outside January 2020 and must not
		// be shown.
		assertFalse(texto.contains("999,00"));
		assertFalse(texto.contains("888,00"));
	}

	@Test
	public void valorInvalidoInterrompeComONumeroDaLinha() throws Exception {
		try {
			recibo("3001", "|0000|", "|M100|101|0|0|0|||0|0|0|0|1.234,56|0|0|0|");
			fail();
		} catch (ExcecaoValidacao e) {
			assertEquals("O arquivo não contém um valor válido no campo \"Valor Total do Crédito Disponível Relativo ao Período\" na linha 2.", e.getMessage());
		}
		try {
			recibo("1001", "|M500|101|0|0|0|||x|");
			fail();
		} catch (ExcecaoValidacao e) {
			assertTrue(e.getMessage().endsWith("na linha 1."));
		}
		// fora do período, o P200 não é lido
		assertTrue(recibo("3001", "|P200|122019|abc|0|0|0|").contains("0,00"));
	}
}
