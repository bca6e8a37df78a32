package app.dialog.queue;

import p.w.b.Function0;
import p.w.c.Lambda;

/**
 * Visibility check for the FRIEND page; it always allows showing.
 */
public final class AlwaysShowFriend extends Lambda implements Function0<Boolean> {
    public static final AlwaysShowFriend INSTANCE = new AlwaysShowFriend();

    public AlwaysShowFriend() {
        super(0);
    }

    @Override // p.w.b.Function0
    public Boolean invoke() {
        return Boolean.TRUE;
    }
}
