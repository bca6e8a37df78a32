// Stand-in for the MLN-style Lua page engine (com.talvetra.mls): marks a Java class as a bridge
// that Lua pages call.
package com.talvetra.mls.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LuaClass {
    boolean isSingleton() default false;

    boolean isStatic() default false;
}
