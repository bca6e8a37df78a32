// Stand-in for the MLN-style Lua page engine (com.talvetra.mls): marks a bridge method that Lua
// pages call, with the Lua-side types of its parameters and result.
package com.talvetra.mls.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface ZenvaNor {
    Func[] value() default {};

    @Retention(RetentionPolicy.RUNTIME)
    @interface Func {
        Type[] params() default {};

        Type returns() default @Type;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface Type {
        String name() default "";

        Class<?> value() default Object.class;

        Class<?>[] typeArgs() default {};

        boolean nullable() default false;
    }
}
