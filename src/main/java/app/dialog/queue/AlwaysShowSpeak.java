/*
 * Show check for the SPEAK page key in PopupManager.pageShowChecks; the shared INSTANCE returns
 * true on every call.
 */
package app.dialog.queue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysShowSpeak extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AlwaysShowSpeak INSTANCE = new AlwaysShowSpeak();

    public AlwaysShowSpeak() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return Boolean.TRUE;
    }
}
