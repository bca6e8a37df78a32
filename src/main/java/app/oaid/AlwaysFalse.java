/*
 * Zero-argument Kotlin lambda that returns Boolean.FALSE for index 0 or 1. The shared FALSE_FIRST
 * and FALSE_SECOND instances use those two indices, and the static block in Defaults reads both of
 * them.
 */
package app.oaid;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysFalse extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AlwaysFalse FALSE_FIRST = new AlwaysFalse(0);
    public static final AlwaysFalse FALSE_SECOND = new AlwaysFalse(1);

    public final int index;

    public AlwaysFalse(int i) {
        super(0);
        this.index = i;
    }

    @Override // p.w.b.Function0
    public final Boolean invoke() {
        int i = this.index;
        if (i == 0) {
            return Boolean.FALSE;
        }
        if (i == 1) {
            return Boolean.FALSE;
        }
        // Any other index ends here with a NullPointerException.
        throw null;
    }
}
