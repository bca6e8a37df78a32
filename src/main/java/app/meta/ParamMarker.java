/*
 * Declares a marker annotation with no elements, allowed only on method parameters and kept at
 * runtime so reflection can detect it.
 */
package app.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)   // 运行时可读
@Target(ElementType.PARAMETER)        // 只能标注在方法参数上
public @interface ParamMarker {}
