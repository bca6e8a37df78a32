/*
 * Called once per timestamp. It tracks runs of timestamps that stay within 300000 ms of the run's
 * first timestamp and keeps the longest finished run in maxJumpCount. It returns the timestamp as
 * text.
 */
package app.crash;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class TimeJumpChecker extends Lambda implements Function1 {
    public final /* synthetic */ Ref.IntRef $currentJumps;
    public final /* synthetic */ Ref.IntRef $maxJumpCount;
    public final /* synthetic */ Ref.LongRef $lastTimestamp;

    public TimeJumpChecker(Ref.LongRef lastTimestamp, Ref.IntRef maxJumpCount, Ref.IntRef currentJumps) {
        super(1);
        this.$lastTimestamp = lastTimestamp;
        this.$maxJumpCount = maxJumpCount;
        this.$currentJumps = currentJumps;
    }

    @Override
    public Object invoke(Object obj) {
        long timestamp = ((Number) obj).longValue();
        // -1 means no anchor yet. The first timestamp becomes the anchor and then counts as 1 in
        // the current run.
        if (this.$lastTimestamp.element == -1) {
            this.$lastTimestamp.element = timestamp;
        }
        // The anchor moves only on a jump. Example: anchor 0, then 100000 makes the run 2; then
        // 400000 (a difference over 300000) sets the anchor to 400000, raises the max to 2 and
        // resets the run to 0.
        if (Math.abs(this.$lastTimestamp.element - timestamp) > 300000) {
            this.$lastTimestamp.element = timestamp;
            Ref.IntRef maxJumpCount = this.$maxJumpCount;
            int longestRun = maxJumpCount.element;
            int currentRun = this.$currentJumps.element;
            if (longestRun < currentRun) {
                longestRun = currentRun;
            }
            maxJumpCount.element = longestRun;
            this.$currentJumps.element = 0;
        } else {
            this.$currentJumps.element++;
        }
        return String.valueOf(timestamp);
    }
}
