package app.clipboard;

import app.common.coroutine.AppDispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * What a granted clipboard permission runs after the register page's parse-code event: the
 * share-code check (parseCodeAction) on the main thread, where it shows its dialog.
 */
public final class StartupLauncher extends Lambda<Unit> implements Function0<Unit> {
    public static final StartupLauncher instance = new StartupLauncher();

    public StartupLauncher() {
        super(0);
    }

    @Override
    public Unit invoke() {
        GlobalScope globalScope = GlobalScope.INSTANCE;
        AppDispatchers appDispatchers = AppDispatchers.instance;
        BuildersKt.launch(globalScope, AppDispatchers.getMain(), CoroutineStart.DEFAULT, new ParseCodeAction(null));
        return Unit.INSTANCE;
    }
}
