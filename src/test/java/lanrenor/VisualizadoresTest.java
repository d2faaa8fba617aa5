/*
 * Tests two report viewers over signature reports built for "ANA" and "BETO". Each viewer goes
 * through conferir (save formats, hidden reload button, reload from the print stored for a report
 * type) and then through ajustado (toolbar taken out of the component; the print and save methods
 * still click the buttons). Private JRViewer fields are read by reflection. TipoRelatorio
 * constants hold prints across tests, so the After hook calls salvar on both types used.
 */
package lanrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.JRViewer;

import org.junit.After;
import org.junit.Test;

/**
 * Visualizadores de relatório sobre o relatório de assinaturas.
 */
public class VisualizadoresTest {

	/**
	 * Two distinct prints, so assertSame can tell which one a viewer is holding.
	 */
	private final JasperPrint a = assinatura("ANA"), b = assinatura("BETO");

	private static JasperPrint assinatura(String nome) {
		try {
			InformacoesCertificado c = new InformacoesCertificado();
			c.setNomeSignatarioCertificado(nome);
			c.setCpfCnpj("12345678909");
			// The controller gets a null persistence; only the signer data reaches the signature
			// report.
			return Apoio.controle(null, Apoio.escrituracao("example/escrituracao.txt", "4007"))
					.gerarRelatorioAssinatura(Arrays.asList(c), null).getJasperPrint();
		} catch (Exception e) {
			// Checked failures are rethrown unchecked so the helper can run in a field
			// initializer.
			throw new RuntimeException(e);
		}
	}

	private static Object campo(JRViewer v, String nome) throws Exception {
		Field f = JRViewer.class.getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(v);
	}

	@After
	public void limpar() {
		TipoRelatorio.ASSINATURAS.salvar();
		TipoRelatorio.RECIBO.salvar();
	}

	/** Formatos de gravação, recarga escondida e recarga da impressão guardada. */
	private void conferir(JRViewer v, Runnable recarregar) throws Exception {
		// Confirms that b really differs in content, so a swap to b is observable.
		assertTrue(Apoio.texto(b).contains("BETO"));
		List<String> nomes = new ArrayList<>();
		for (JRSaveContributor c : v.getSaveContributors()) {
			nomes.add(c.getClass().getSimpleName());
		}
		assertEquals(Arrays.asList("JRPdfSaveContributor", "JRRtfSaveContributor", "JRXmlSaveContributor",
				"JREmbeddedImagesXmlSaveContributor"), nomes);
		assertFalse(((JComponent) campo(v, "btnReload")).isVisible());
		// nada guardado em "assinaturas" (só em outro tipo): fica em a
		TipoRelatorio.RECIBO.setJasperPrint(b);
		recarregar.run();
		assertSame(a, campo(v, "jasperPrint"));
		TipoRelatorio.ASSINATURAS.setJasperPrint(b);
		recarregar.run();
		assertSame(b, campo(v, "jasperPrint"));
	}

	/** Barra fora do componente; imprimir e salvar ainda clicam os botões (ouvintes trocados). */
	private void ajustado(JRViewer v, Runnable imprimir, Runnable salvar) throws Exception {
		assertFalse(Arrays.asList(v.getComponents()).contains(campo(v, "tlbToolBar")));
		StringBuilder cliques = new StringBuilder();
		// The original listeners are replaced with ones that record "P" or "S", so the methods can
		// be checked without opening print or save dialogs.
		for (String[] p : new String[][] { { "btnPrint", "P" }, { "btnSave", "S" } }) {
			JButton bt = (JButton) campo(v, p[0]);
			assertTrue(bt.isEnabled());
			for (ActionListener l : bt.getActionListeners()) {
				bt.removeActionListener(l);
			}
			bt.addActionListener(e -> cliques.append(p[1]));
		}
		imprimir.run();
		salvar.run();
		assertEquals("PS", cliques.toString());
	}

	@Test
	public void visualizadorRelatorio() throws Exception {
		VisualizadorRelatorio v = new VisualizadorRelatorio(a);
		assertNotSame(a, b);
		// Before adjusting, the toolbar is still inside the component, so ajustado's check shows a
		// real change.
		assertTrue(Arrays.asList(v.getComponents()).contains(campo(v, "tlbToolBar")));
		v.configurarRecarga("assinaturas");
		conferir(v, v::recarregar);
		v.ajustarLayout();
		ajustado(v, v::imprimir, v::salvar);
	}

	@Test
	public void relatorioViewer() throws Exception {
		RelatorioViewer v = new RelatorioViewer(a);
		v.habilitarRecarga("assinaturas");
		conferir(v, v::recarregar);
		v.ajustarVisualizacao();
		ajustado(v, v::imprimir, v::salvar);
	}
}
