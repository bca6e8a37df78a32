/*
 * Coroutine body that delivers one (message, success) pair to logCallback. SaviorJobLogger
 * launches one of these per message on the main dispatcher. invoke builds a fresh instance and
 * calls the callback directly instead of through invokeSuspend, with the same effect. create
 * builds the copy that is used when the coroutine is started normally.
 */
package app.crash;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.pelrotia.tietie.crash.CrashSavior$doSaviorJob$1$1$1", f = "CrashSavior.kt", l = {}, m = "invokeSuspend")
public final class SaviorLogSuspend extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final /* synthetic */ Function2<String, Boolean, Unit> $logCallback;
    public final /* synthetic */ String $log;
    public final /* synthetic */ boolean $success;

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        SaviorLogSuspend saviorLogSuspend = new SaviorLogSuspend(this.$logCallback, this.$log, this.$success, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(unit);
        // The callback runs on the new instance's captured values, so calling invoke several times
        // delivers the same message each time.
        saviorLogSuspend.$logCallback.invoke(saviorLogSuspend.$log, Boolean.valueOf(saviorLogSuspend.$success));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        this.$logCallback.invoke(this.$log, Boolean.valueOf(this.$success));
        return Unit.INSTANCE;
    }

    public SaviorLogSuspend(Function2<? super String, ? super Boolean, Unit> logCallback, String log, boolean success, Continuation<? super SaviorLogSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.$logCallback = (Function2<String, Boolean, Unit>) logCallback;
        this.$log = log;
        this.$success = success;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaviorLogSuspend(this.$logCallback, this.$log, this.$success, (Continuation) continuation);
    }
}
