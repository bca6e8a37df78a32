/*
 * Function0 that returns true; StatsManager exposes INSTANCE as trueProvider.
 */
package app.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrueProvider extends Lambda<Boolean> implements Function0<Boolean> {
    public static final TrueProvider INSTANCE = new TrueProvider();

    public TrueProvider() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return true;
    }
}
