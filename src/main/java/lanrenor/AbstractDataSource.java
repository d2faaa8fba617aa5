package lanrenor;

import org.apache.commons.beanutils.PropertyUtils;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * Base das fontes de dados dos relatórios.
 */
public abstract class AbstractDataSource implements JRDataSource, PaginationControl {

	/**
	 * Retorna a propriedade do bean com o mesmo nome do campo do relatório.
	 */
	protected Object obterValorCampo(Object bean, JRField campo) throws JRException {
		try {
			return PropertyUtils.getProperty(bean, campo.getName());
		} catch (Exception e) {
			throw new JRException("Campo não encontrado: " + campo.getName(), e);
		}
	}
}
