package app.beans;

import p.w.c.j_2;

public final class TargetedDefinition<T> extends BeanDefinition<T> {
    public final Class<?> targetClass;

    public TargetedDefinition(Class<?> targetClass, int priority, Class<T> beanClass) {
        super(priority, beanClass);
        j_2.f(targetClass, "targetClass");
        j_2.f(beanClass, "sourceClass");
        this.targetClass = targetClass;
    }
}
