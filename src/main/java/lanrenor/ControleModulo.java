package lanrenor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Controle carregado pelo programa principal: se está ativo, seu contrato e a ordem de carga.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ControleModulo {
	boolean ativo();
	Class<?> contrato();
	int ordem();
}
