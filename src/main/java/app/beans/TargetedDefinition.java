/*
 * Binds a requested type (targetClass) to the implementation class that getBean creates for it;
 * the container indexes these by targetClass.
 */
package app.beans;

import kotlin.jvm.internal.Intrinsics;

public final class TargetedDefinition<T> extends BeanDefinition<T> {
    public final Class<?> targetClass;

    public TargetedDefinition(Class<?> targetClass, int priority, Class<T> beanClass) {
        super(priority, beanClass);
        // Both classes must be non-null; the check throws with the parameter's name.
        Intrinsics.checkNotNullParameter(targetClass, "targetClass");
        Intrinsics.checkNotNullParameter(beanClass, "sourceClass");
        this.targetClass = targetClass;
    }
}
