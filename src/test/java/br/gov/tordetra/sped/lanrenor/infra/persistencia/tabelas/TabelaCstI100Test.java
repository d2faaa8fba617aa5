/*
 * Checks that loading the CST table fails with ExcecaoCargaTabela both for a file that is not
 * there and for a file whose lines are not table rows, and that the message starts with the
 * expected prefix.
 */
package br.gov.tordetra.sped.lanrenor.infra.persistencia.tabelas;

import static org.junit.Assert.*;

import lanrenor.ExcecaoCargaTabela;

import org.junit.Test;

/** Tabela de CST ausente ou com linha sem "|". */
public class TabelaCstI100Test {

	@Test
	public void arquivoAusenteOuInvalidoFalha() throws Exception {
		String[][] casos = { { "Ausente.txt", "Tabela de CST não encontrada" },
				{ "/br/gov/tordetra/sped/lanrenor/infra/persistencia/esquema.sql", "Linha inválida" } };
		for (String[] caso : casos) {
			try {
				new TabelaCstI100(caso[0]).getListaItens();
				// This line runs only when loading succeeds, and the AssertionError it raises is
				// not an ExcecaoCargaTabela, so it escapes the catch and fails the test.
				fail(caso[0]);
			} catch (ExcecaoCargaTabela e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith(caso[1]));
			}
		}
	}
}
