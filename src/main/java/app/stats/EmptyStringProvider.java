/*
 * Function0 that returns an empty string; StatsManager uses INSTANCE as the default
 * deviceIdProvider, so events get an empty deviceId until it is replaced.
 */
package app.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyStringProvider extends Lambda<String> implements Function0<String> {
    public static final EmptyStringProvider INSTANCE = new EmptyStringProvider();

    public EmptyStringProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "";
    }
}
