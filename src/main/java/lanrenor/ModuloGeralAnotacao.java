/*
 * Runtime annotation on types holding only a module name, with no version or revision, read by
 * reflection.
 */
package lanrenor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Módulo ao qual o contrato pertence.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuloGeralAnotacao {
	String modulo();
}
