/*
 * Holds one period's summary as raw strings and formats them on read for the report. The period is
 * reformatted when set; monetary values are stored as given and parsed and formatted on each
 * getter call.
 */
package lanrenor;

import br.gov.tordetra.comum.util.UtilString;

import java.text.DecimalFormat;

/**
 * Classe com as informações apuradas no período que serão utilizadas para montagem do relatorio.
 * 
 */
public class ResumoApuracaoPeriodo {
	
	private String periodoReferencia;
	private String valorApurado;
	private String ajustesAdicao;
	private String ajustesReducao;
	private String valorRecolher;
	
	/**
	 * Two decimal places always, with thousands grouping; separator symbols follow the JVM's
	 * default locale, so 1234.5 prints as 1,234.50 or 1.234,50.
	 */
	private DecimalFormat formatador = new DecimalFormat("#,###,###,###,##0.00");


	public String getPeriodoReferencia() {
		return periodoReferencia;
	}

	/**
	 * Inserts a slash after the first two characters, so a six-character input becomes two
	 * characters, "/", and the last four; null or inputs shorter than two characters throw.
	 */
	public void setPeriodoReferencia(String periodoReferencia) {

		//formatar MMAAAA para MM/AAAA
		this.periodoReferencia = periodoReferencia.substring(0, 2) + "/" + periodoReferencia.substring(2);
	}

	public String getValorApurado() {
		// Each monetary getter parses the stored string with converterNumero and then formats its
		// double value with formatador.
		return formatador.format(UtilString.converterNumero(valorApurado).doubleValue());
	}

	public void setValorApurado(String valorApurado) {
		this.valorApurado = valorApurado;
	}

	public String getAjustesAdicao() {
		return formatador.format(UtilString.converterNumero(ajustesAdicao).doubleValue());
	}

	public void setAjustesAdicao(String ajustesAdicao) {
		this.ajustesAdicao = ajustesAdicao;
	}

	public String getAjustesReducao() {
		return formatador.format(UtilString.converterNumero(ajustesReducao).doubleValue());
	}

	public void setAjustesReducao(String ajustesReducao) {
		this.ajustesReducao = ajustesReducao;
	}

	public String getValorRecolher() {
		return formatador.format(UtilString.converterNumero(valorRecolher).doubleValue());
	}

	public void setValorRecolher(String valorRecolher) {
		this.valorRecolher = valorRecolher;
	}	

}
