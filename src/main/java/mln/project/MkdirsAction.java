/*
 * Reusable Kotlin one-argument function that creates a directory and any missing parents, ignores
 * null and returns Unit.
 */
package mln.project;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MkdirsAction extends Lambda implements Function1 {
    public static final MkdirsAction INSTANCE = new MkdirsAction();

    public MkdirsAction() {
        // Passes arity 1 to Kotlin's Lambda base.
        super(1);
    }

    @Override
    public Object invoke(Object o1) {
        File file = (File) o1;
        if (file != null) {
            file.mkdirs();
        }
        return Unit.INSTANCE;
    }
}
