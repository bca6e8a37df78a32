/*
 * Kotlin Function0 singleton that builds a new PermissionDialogHelper on each invoke.
 * PermissionDialogHelper.instance hands it to a synchronized lazy, so there it runs once.
 */
package app.permission;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceInitializer extends Lambda implements Function0 {

    public static final InstanceInitializer INSTANCE = new InstanceInitializer();


    public InstanceInitializer() {
        // The zero passed up is the lambda's arity, matching the argument-free invoke.
        super(0);
    }

    @Override
    public Object invoke() {
        return new PermissionDialogHelper();
    }
}
