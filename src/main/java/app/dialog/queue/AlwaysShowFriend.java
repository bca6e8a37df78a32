/*
 * Show check for the FRIEND page key in PopupManager.pageShowChecks; the shared INSTANCE returns
 * true on every call.
 */
package app.dialog.queue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysShowFriend extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AlwaysShowFriend INSTANCE = new AlwaysShowFriend();

    public AlwaysShowFriend() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return Boolean.TRUE;
    }
}
