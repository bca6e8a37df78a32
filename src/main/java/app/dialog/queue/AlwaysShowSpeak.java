package app.dialog.queue;

import p.w.b.Function0;
import p.w.c.Lambda;

/**
 * Visibility check for the SPEAK page; it always allows showing.
 */
public final class AlwaysShowSpeak extends Lambda implements Function0<Boolean> {
    public static final AlwaysShowSpeak INSTANCE = new AlwaysShowSpeak();

    public AlwaysShowSpeak() {
        super(0);
    }

    @Override // p.w.b.Function0
    public Boolean invoke() {
        return Boolean.TRUE;
    }
}
