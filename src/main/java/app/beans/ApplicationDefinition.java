/*
 * Shared definition with priority 1 and Void as its bean class, exposed as one static instance.
 */
package app.beans;

public final class ApplicationDefinition extends BeanDefinition {
    public static final ApplicationDefinition instance = new ApplicationDefinition();

    public ApplicationDefinition() {
        super(1, Void.class);
    }
}
