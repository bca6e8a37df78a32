/*
 * Shared stateless callback that accepts an ApiException and does nothing with it beyond the null
 * check.
 */
package album.single.feed.listener;

import app.di.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoopClickListener extends Lambda<Unit> implements Function1<ApiException, Unit> {
    public static final NoopClickListener INSTANCE = new NoopClickListener();

    public NoopClickListener() {
        super(1);
    }

    @Override
    public Unit invoke(ApiException apiException) {
        Intrinsics.checkNotNullParameter(apiException, "it");
        // Returns Unit without reading the exception.
        return Unit.INSTANCE;
    }
}
