package app.crash;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Tracks runs of timestamps that stay within 300000 of the run's first value. maxJumpCount keeps
 * the longest finished run.
 */
public final class TimeJumpChecker extends Lambda implements Function1 {
    public final /* synthetic */ Ref.IntRef $currentJumps;
    public final /* synthetic */ Ref.IntRef $maxJumpCount;
    public final /* synthetic */ Ref.LongRef $lastTimestamp;

    public TimeJumpChecker(Ref.LongRef longRef, Ref.IntRef intRef, Ref.IntRef intRef2) {
        super(1);
        this.$lastTimestamp = longRef;
        this.$maxJumpCount = intRef;
        this.$currentJumps = intRef2;
    }

    @Override
    public Object invoke(Object obj) {
        long longValue = ((Number) obj).longValue();
        // -1 means nothing seen yet, so the first value starts the run.
        if (this.$lastTimestamp.element == -1) {
            this.$lastTimestamp.element = longValue;
        }
        // The gap is measured from the run's start, not from the previous value. For 0, 1000,
        // 400000, current reaches 2, then max becomes 2 and current resets to 0.
        if (Math.abs(this.$lastTimestamp.element - longValue) > 300000) {
            this.$lastTimestamp.element = longValue;
            Ref.IntRef intRef = this.$maxJumpCount;
            int i2 = intRef.element;
            int i3 = this.$currentJumps.element;
            if (i2 < i3) {
                i2 = i3;
            }
            intRef.element = i2;
            this.$currentJumps.element = 0;
        } else {
            this.$currentJumps.element++;
        }
        return String.valueOf(longValue);
    }
}
