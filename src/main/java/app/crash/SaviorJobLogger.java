package app.crash;

import app.common.coroutine.AppDispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Wraps each (log, success) pair in a SaviorLogSuspend started in the captured scope on the main
 * dispatcher: the repair runs on IO, and its logger writes into the screen's views.
 */
public final class SaviorJobLogger extends Lambda implements Function2 {
    public final /* synthetic */ Function2<String, Boolean, Unit> $logCallback;
    public final /* synthetic */ CoroutineScope $this_launch;

    @Override
    public Object invoke(Object obj, Object obj2) {
        String log = (String) obj;
        boolean success = ((Boolean) obj2).booleanValue();
        // A null log fails here, before any coroutine is created.
        Intrinsics.checkNotNullParameter(log, "log");
        CoroutineScope coroutineScope = this.$this_launch;
        AppDispatchers appDispatchers = AppDispatchers.instance;
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, AppDispatchers.main(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SaviorLogSuspend(this.$logCallback, log, success, null));
        return Unit.INSTANCE;
    }

    public SaviorJobLogger(CoroutineScope coroutineScope, Function2<? super String, ? super Boolean, Unit> logCallback) {
        super(2);
        this.$this_launch = coroutineScope;
        this.$logCallback = (Function2<String, Boolean, Unit>) logCallback;
    }
}
