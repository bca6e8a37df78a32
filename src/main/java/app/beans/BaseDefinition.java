/*
 * Shared definition with priority 0 and Void as its bean class, exposed as one static instance.
 */
package app.beans;

public final class BaseDefinition extends BeanDefinition {
    public static final BaseDefinition instance = new BaseDefinition();

    public BaseDefinition() {
        super(0, Void.class);
    }
}
