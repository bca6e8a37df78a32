/*
 * Show check for the MINI page key in PopupManager.pageShowChecks; the shared INSTANCE returns
 * true on every call.
 */
package app.dialog.queue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysShowMini extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AlwaysShowMini INSTANCE = new AlwaysShowMini();

    public AlwaysShowMini() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return Boolean.TRUE;
    }
}
