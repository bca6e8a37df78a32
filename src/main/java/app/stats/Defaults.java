/*
 * Placeholder Function0 providers for StatsManager: kind 0 (NONE, the extras provider) and kind 1
 * (NULL, the location provider) both return null. Location fields then stay null until a real
 * provider is set.
 */
package app.stats;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class Defaults extends Lambda implements Function0 {
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return null;
            case 1:
                return null;
            default:
                throw null;
        }
    }

    public Defaults(int kind) {
        super(0);
        this.kind = kind;
    }

    /**
     * 没有额外参数提供者
     */
    public static final Defaults NONE = new Defaults(0);
    /**
     * 没有位置提供者
     */
    public static final Defaults NULL = new Defaults(1);
}
