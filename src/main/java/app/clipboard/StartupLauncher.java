package app.clipboard;

import app.common2.AppUtilsKt;
import app.common.coroutine.AppDispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.GlobalScope;

public final class StartupLauncher extends Lambda implements Function0<Unit> {
    public static final StartupLauncher instance = new StartupLauncher();

    public StartupLauncher() {
        super(0);
    }

    @Override
    public Unit invoke() {
        GlobalScope globalScope = GlobalScope.INSTANCE;
        AppDispatchers appDispatchers = AppDispatchers.instance;
        AppUtilsKt.launchInScope(globalScope, AppDispatchers.getDispatchers(), null, new ParseCodeAction(null), 2);
        return Unit.INSTANCE;
    }
}
