package lanrenor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.JRViewer;

/**
 * Report viewer with a reduced set of buttons and export formats.
 */
public class VisualizadorRelatorio extends JRViewer {

	private String nomeRelatorio = "";
	private static final long serialVersionUID = 1L;

	public VisualizadorRelatorio(JasperPrint jasperPrint) {
		super(jasperPrint);
		// The status label is shown only when the print has at least one page.
		lblStatus.setVisible(jasperPrint.getPages().size() > 0);
		configurarBotoes();
	}

	/**
	 * Configura quais botoes ficarao habilitados no visualizador.
	 * <p>
	 * 
	 */
	private void configurarBotoes() {

		btnReload.setVisible(false);
		// Positions refer to this snapshot array, so removing entries does not shift later
		// indexes. At least nine contributors must exist, and only those at positions 1 and 2
		// remain.
		JRSaveContributor[] saveContributor = getSaveContributors();
		removeSaveContributor(saveContributor[0]);
		removeSaveContributor(saveContributor[3]);
		removeSaveContributor(saveContributor[4]);
		removeSaveContributor(saveContributor[5]);
		removeSaveContributor(saveContributor[6]);
		removeSaveContributor(saveContributor[7]);
		removeSaveContributor(saveContributor[8]);
	}

	/**
	 * Configura a funcionalidade do botao de recarregar o relatorio.
	 * <p>
	 * 
	 * @param nomeRelatorio
	 *            Nome do relatorio a ser executado.
	 */
	public void configurarRecarga(String nomeRelatorio) {
		this.nomeRelatorio = nomeRelatorio;
		// Enabling does not undo setVisible(false) in configurarBotoes.
		btnReload.setEnabled(true);
		btnReload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				executarRecarga(nomeRelatorio);
			}
		});
	}

	/**
	 * Ajuste no layout padrão do JRViewer.
	 * 
	 */
	public void ajustarLayout() {

		// The toolbar and status area are removed. Printing and saving then go only through
		// imprimir() and salvar(), which click the hidden buttons.
		remove(tlbToolBar);
		remove(lblStatus);
		pnlStatus.setVisible(false);
		setZoomRatio(1.27f);
	}

	public void imprimir() {
		btnPrint.doClick();
	}

	public void salvar() {
		btnSave.doClick();
	}

	public void recarregar() {
		this.executarRecarga(nomeRelatorio);
	}

	/**
	 * Mostra de novo a impressão guardada pelo tipo de relatório com esse nome; sem impressão
	 * guardada, a visualização fica como está.
	 */
	private void executarRecarga(String nomeRelatorio) {
		for (TipoRelatorio tipo : TipoRelatorio.values()) {
			if (tipo.getNome().equals(nomeRelatorio) && tipo.getJasperPrint() != null) {
				loadReport(tipo.getJasperPrint());
				forceRefresh();
			}
		}
	}
}
