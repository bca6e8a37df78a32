/*
 * Definition kind the container indexes in its name map rather than by target type.
 */
package app.beans;

public final class NamedDefinition<T> extends BeanDefinition<T> {
    protected NamedDefinition() {
        super(0, null);
    }
}
