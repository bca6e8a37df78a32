/*
 * Failure callback that takes an ApiException and does nothing with it; a single shared INSTANCE
 * serves every caller, as it holds no state.
 */
package app.chat.group.click;

import app.di.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoopConsumer extends Lambda implements Function1 {
    public static final NoopConsumer INSTANCE = new NoopConsumer();

    public NoopConsumer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((ApiException) obj, "it");
        return Unit.INSTANCE;
    }
}
