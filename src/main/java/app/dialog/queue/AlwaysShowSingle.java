/*
 * Show check for the SINGLE page, whose key is "LARGE", in PopupManager.pageShowChecks; it returns
 * true on every call.
 */
package app.dialog.queue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysShowSingle extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AlwaysShowSingle INSTANCE = new AlwaysShowSingle();

    public AlwaysShowSingle() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return Boolean.TRUE;
    }
}
