/*
 * Declares an annotation that can be placed only on methods and stays readable through reflection
 * at runtime, carrying one optional string.
 */
package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)   // 运行时可见
@Target(ElementType.METHOD)           // 仅作用在方法上
public @interface MethodLabel {
    /**
     * Annotated methods may omit this element; they then get the default.
     */
    String value() default "";
}
