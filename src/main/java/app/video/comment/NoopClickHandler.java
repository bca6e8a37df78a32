/*
 * Shared function object that accepts one argument, does nothing and returns Unit, for places that
 * need a handler.
 */
package app.video.comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoopClickHandler extends Lambda implements Function1 {
    public static final NoopClickHandler instance = new NoopClickHandler();

    public NoopClickHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
