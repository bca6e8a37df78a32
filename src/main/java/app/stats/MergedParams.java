/*
 * Merges the parameters of every provider in StatsManager.eventProviders into one new EventParams.
 * StatsManager.sharedParams wraps INSTANCE in a lazy, so the merge runs once, on first access.
 */
package app.stats;

import app.stats.event.EventParams;


import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class MergedParams extends Lambda<EventParams> implements Function0<EventParams> {
    public static final MergedParams INSTANCE = new MergedParams();

    public EventParams invoke() {
        // The mapped sequence is lazy, so providers are invoked one by one in list order as the
        // loop advances.
        Sequence mapped = SequencesKt.map(CollectionsKt.asSequence(StatsManager.eventProviders), EventMapper.INSTANCE);
        EventParams acc = new EventParams();
        Iterator iterator = mapped.iterator();

        EventParams other;
        while (iterator.hasNext()) {
            other = (EventParams) iterator.next();
            Intrinsics.checkNotNullParameter(other, "other");
            // putAll overwrites, so on a duplicate key the later provider wins: a=1 then a=2
            // merges to a=2.
            acc.params.putAll(other.params);
        }

        return acc;
    }

    public MergedParams() {
        super(0);
    }
}
