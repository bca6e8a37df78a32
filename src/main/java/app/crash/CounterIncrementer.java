/*
 * Maps each numeric value to its decimal string and bumps a shared IntRef once per call, so the
 * caller can count how many values were mapped.
 */
package app.crash;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CounterIncrementer extends Lambda implements Function1 {
    public final /* synthetic */ Ref.IntRef $counter;

    public CounterIncrementer(Ref.IntRef intRef) {
        super(1);
        this.$counter = intRef;
    }

    @Override
    public Object invoke(Object obj) {
        long longValue = ((Number) obj).longValue();
        this.$counter.element++;
        return String.valueOf(longValue);
    }
}
