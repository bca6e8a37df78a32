/*
 * Function1 that calls a parameter provider and returns its EventParams. MergedParams maps
 * StatsManager.eventProviders through INSTANCE, so each provider is called only as the merge
 * reaches it.
 */
package app.stats;

import app.stats.event.EventParams;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventMapper extends Lambda<EventParams> implements Function1<Function0<? extends EventParams>,
        EventParams> {
    public static final EventMapper INSTANCE = new EventMapper();

    public EventParams invoke(Function0 it) {
        // A null provider throws here before any call.
        Intrinsics.checkNotNullParameter(it, "it");
        return (EventParams) it.invoke();
    }

    public EventMapper() {
        super(1);
    }
}
