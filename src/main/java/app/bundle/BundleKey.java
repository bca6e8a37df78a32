/*
 * Marks a field for BundleInjector; runtime retention lets reflection see it, and an empty value
 * means the field name is used.
 */
package app.bundle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BundleKey {

    /**
     * Bundle 中的键名，为空时使用字段名。
     */
    String value() default "";
}
