package app.dialog.queue;

import p.w.b.Function0;
import p.w.c.Lambda;

/**
 * Visibility check for the MINI page; it always allows showing.
 */
public final class AlwaysShowMini extends Lambda implements Function0<Boolean> {
    public static final AlwaysShowMini INSTANCE = new AlwaysShowMini();

    public AlwaysShowMini() {
        super(0);
    }

    @Override // p.w.b.Function0
    public Boolean invoke() {
        return Boolean.TRUE;
    }
}
