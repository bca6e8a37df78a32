/*
 * Show check for the MAIN page key in PopupManager.pageShowChecks; the shared INSTANCE returns
 * true on every call.
 */
package app.dialog.queue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysShowMain extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AlwaysShowMain INSTANCE = new AlwaysShowMain();

    public AlwaysShowMain() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return Boolean.TRUE;
    }
}
