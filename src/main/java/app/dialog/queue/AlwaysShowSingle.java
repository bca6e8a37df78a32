package app.dialog.queue;

import p.w.b.Function0;
import p.w.c.Lambda;

/**
 * Visibility check for the LARGE page; it always allows showing.
 */
public final class AlwaysShowSingle extends Lambda implements Function0<Boolean> {
    public static final AlwaysShowSingle INSTANCE = new AlwaysShowSingle();

    public AlwaysShowSingle() {
        super(0);
    }

    @Override // p.w.b.Function0
    public Boolean invoke() {
        return Boolean.TRUE;
    }
}
