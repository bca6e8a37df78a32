/*
 * Function0 that builds a new FragmentTracker per call. StatsManager.fragmentCallback wraps
 * INSTANCE in a Kotlin lazy, so only one tracker is built, on first access.
 */
package app.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentCallbackFactory extends Lambda<FragmentTracker> implements Function0<FragmentTracker> {
    public static final FragmentCallbackFactory INSTANCE = new FragmentCallbackFactory();

    @Override
    public final FragmentTracker invoke() {
        return new FragmentTracker();
    }
    public FragmentCallbackFactory() {
        super(0);
    }
}
