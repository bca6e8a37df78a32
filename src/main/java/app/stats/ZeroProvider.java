/*
 * Function0 that returns 0; StatsManager uses INSTANCE as defaultIntProvider, so levelCode starts
 * at 0.
 */
package app.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ZeroProvider extends Lambda<Integer> implements Function0<Integer> {
    public static final ZeroProvider INSTANCE = new ZeroProvider();

    public ZeroProvider() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return 0;
    }
}
