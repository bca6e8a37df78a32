package app.dialog.queue;

import p.w.b.Function0;
import p.w.c.Lambda;

/**
 * Visibility check for the MAIN page; it always allows showing.
 */
public final class AlwaysShowMain extends Lambda implements Function0<Boolean> {
    public static final AlwaysShowMain INSTANCE = new AlwaysShowMain();

    public AlwaysShowMain() {
        super(0);
    }

    @Override // p.w.b.Function0
    public Boolean invoke() {
        return Boolean.TRUE;
    }
}
