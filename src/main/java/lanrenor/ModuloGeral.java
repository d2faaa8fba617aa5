package lanrenor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Módulo ao qual o controle pertence, com sua versão e revisão.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuloGeral {
	String modulo();
	int versao();
	int revisao();
}
