/*
 * Base for every definition, holding the non-null implementation class that getBean instantiates
 * and caches.
 */
package app.beans;

import kotlin.jvm.internal.Intrinsics;

public abstract class BeanDefinition<T> {
    public final Class<T> sourceClass;

    public BeanDefinition(int priority, Class<T> beanClass) {
        Intrinsics.checkNotNullParameter(beanClass, "sourceClass");
        this.sourceClass = beanClass;
    }
}
