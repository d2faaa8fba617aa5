package lanrenor;

import java.util.Collection;
import java.util.HashMap;
import java.util.NoSuchElementException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * 
 * <b>AssinaturaDataSource - Cria o objeto que vai receber o DataSource de assinaturas.</b>
 * 
 */
public class AssinaturaDataSource extends AbstractDataSource {

	/** Informações importantes do certificado. */
	private Collection<InformacoesCertificado> assinaturas;

	/** Controla como foi consumido os dados. */
	private int consumed = 0;

	/** Armazena os dados. */
	private HashMap<String, Object> valores = new HashMap<String, Object>();

	/**
	 * Cria o objeto com as assinaturas.
	 * 
	 * @param assinaturas coleção com as informações dos certificados das assinaturas
	 */
	public AssinaturaDataSource(Collection<InformacoesCertificado> assinaturas) {
		this.assinaturas = assinaturas;
	}

	public void setHabilitarPaginacao(boolean habilitar) {
		// Não implementado.
	}

	public void setPagina(long pagina) {
		// Não implementado.
	}

	/*
	 * (non-Javadoc)
	 * @see net.sf.jasperreports.engine.JRDataSource#getFieldValue(net.sf.jasperreports.engine.JRField)
	 */
	public Object getFieldValue(JRField jrField) throws JRException {
		// Only the six keys filled by next() are known. Any other field name, or a read before
		// next(), throws JRException.
		if (!valores.containsKey(jrField.getName())) {
			throw new JRException("Chave não encontrada: " + jrField.getName());
		}
		return valores.get(jrField.getName());
	}

	/*
	 * (non-Javadoc)
	 * @see net.sf.jasperreports.engine.JRDataSource#next()
	 */
	public boolean next() throws JRException {
		try {
			// This yields exactly one row: the first call fills valores and returns true, and
			// later calls return false. The counter is never reset, so the source can be read only
			// once.
			if (consumed != 0) return false;
			consumed++;

			// Only the first signature in the collection is shown. An empty collection ends in a
			// JRException.
			InformacoesCertificado assinatura = assinaturas.iterator().next();

			valores.put("tipoCertificado",             assinatura.getTipoCertificado());
			valores.put("cpfCnpj",                     assinatura.getCpfCnpjFormatado());
			valores.put("numeroSerieCertificado",      assinatura.getNumeroSerieCertificado());
			valores.put("nomeSignatarioCertificado",   assinatura.getNomeSignatarioCertificado());
			valores.put("autoridadeCertificadoEmissora", assinatura.getAutoridadeCertificadoEmissora());
			valores.put("validade", 				   assinatura.getValidade());

			return true;
		} catch (NoSuchElementException e) {
			throw new JRException("Nenhuma assinatura a ser mostrada no relatório", e);
		}
	}

}
