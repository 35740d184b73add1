package json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a model field to its JSON key, written either as value or as name. A field without it is
 * never filled from JSON (network.ResponseConverter).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
    /**
     * Wins when non-empty; name is read only when value is empty.
     */
    String value() default "";

    String name() default "";
}
