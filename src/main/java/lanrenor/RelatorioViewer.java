/*
 * Adapts a JasperReports JRViewer: it hides the status label when the print has no pages, hides
 * the reload button and removes save formats by their positions in the save-contributor array.
 * habilitarRecarga stores a report name and wires the reload button to look that name up among the
 * TipoRelatorio values and show the print stored there. imprimir and salvar click the viewer's own
 * buttons.
 */
package lanrenor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.JRViewer;

public class RelatorioViewer extends JRViewer {

	private String nomeRelatorio = "";
	private static final long serialVersionUID = 1L;
	
	public RelatorioViewer(JasperPrint jasperPrint)  {
		super(jasperPrint);
		lblStatus.setVisible(jasperPrint.getPages().size() > 0);
		configurarVisualizacao();
	}
	
	private void configurarVisualizacao() {
		btnReload.setVisible(false);
		JRSaveContributor[] saveContributor = getSaveContributors();
		// Removal goes by fixed positions, so the array needs at least nine entries; positions 1
		// and 2 stay, and which formats they are depends on JRViewer's order.
		removeSaveContributor(saveContributor[0]);
		removeSaveContributor(saveContributor[3]);
		removeSaveContributor(saveContributor[4]);
		removeSaveContributor(saveContributor[5]);
		removeSaveContributor(saveContributor[6]);
		removeSaveContributor(saveContributor[7]);
		removeSaveContributor(saveContributor[8]);
	}
	
	public void habilitarRecarga(final String nomeRelatorio) {
		this.nomeRelatorio = nomeRelatorio;
		// The button is hidden in configurarVisualizacao, so enabling it here does not make it
		// visible.
		btnReload.setEnabled(true);
		// Each call adds a further listener, so calling it twice makes one click reload twice.
		btnReload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				carregarRelatorio(nomeRelatorio);
			}
		});
	}
	
	public void ajustarVisualizacao() {
		remove(tlbToolBar);
		remove(lblStatus);
		pnlStatus.setVisible(false);
		setZoomRatio(1.27F);
	}
	
	public void imprimir() {
		btnPrint.doClick();
	}
	
	public void salvar() {
		btnSave.doClick();
	}
	
	public void recarregar() {
		carregarRelatorio(nomeRelatorio);
	}
	
	/**
	 * Mostra de novo a impressão guardada pelo tipo de relatório com esse nome; sem impressão
	 * guardada, a visualização fica como está.
	 */
	private void carregarRelatorio(String nomeRelatorio) {
		for (TipoRelatorio tipo : TipoRelatorio.values()) {
			if (tipo.getNome().equals(nomeRelatorio) && tipo.getJasperPrint() != null) {
				loadReport(tipo.getJasperPrint());
				forceRefresh();
			}
		}
	}

}
