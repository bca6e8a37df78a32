/*
 * Function0 that builds a new ActivityTracker per call; StatsManager's static initializer passes
 * INSTANCE to a Kotlin lazy.
 */
package app.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LifecycleFactory extends Lambda<ActivityTracker> implements Function0<ActivityTracker> {
    public static final LifecycleFactory INSTANCE = new LifecycleFactory();

    @Override
    public ActivityTracker invoke() {
        return new ActivityTracker();
    }

    public LifecycleFactory() {
        super(0);
    }
}
