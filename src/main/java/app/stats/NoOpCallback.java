/*
 * Function2 over two strings that does nothing and returns Unit. StatsManager installs INSTANCE as
 * the default logHandler, so log calls are dropped until a handler is set. Both arguments must be
 * non-null or the checks throw.
 */
package app.stats;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpCallback extends Lambda<Unit> implements Function2<String, String, Unit> {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public Unit invoke(String first, String second) {
        Intrinsics.checkNotNullParameter(first, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(second, "<anonymous parameter 1>");
        return Unit.INSTANCE;
    }

    public NoOpCallback() {
        super(2);
    }
}
