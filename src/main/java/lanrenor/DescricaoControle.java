/*
 * Runtime annotation on types that carries one description string, read by reflection on the
 * annotated class.
 */
package lanrenor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Descrição do controle.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DescricaoControle {
	String descricao();
}
