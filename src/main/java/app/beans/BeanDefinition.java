package app.beans;

import p.w.c.j_2;

public abstract class BeanDefinition<T> {
    public final Class<T> sourceClass;

    public BeanDefinition(int priority, Class<T> beanClass) {
        j_2.f(beanClass, "sourceClass");
        this.sourceClass = beanClass;
    }
}
