/*
 * Coroutine body that runs every step in CrashSaviorTasks.tasks in order and then signals the end.
 * Each task's messages go through FalseFlagLogger, which sets the flag to false, into a
 * SaviorJobLogger bound to this coroutine's scope. That logger launches a main-dispatcher
 * coroutine that passes each message on to logCallback. After the loop, one empty message with the
 * flag true marks completion, even when some steps failed.
 */
package app.crash;

import com.galravan.mdlog.MDLog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.reflect.KFunction;

@DebugMetadata(c = "com.pelrotia.tietie.crash.CrashSavior$doSaviorJob$1", f = "CrashSavior.kt", l = {}, m = "invokeSuspend")
public final class SaviorJobSuspend extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final /* synthetic */ Function2<String, Boolean, Unit> $logCallback;
    public /* synthetic */ Object scope;

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        SaviorJobSuspend saviorJobSuspend = new SaviorJobSuspend(this.$logCallback, (Continuation) continuation);
        // The scope must be set before invokeSuspend because the loop launches each log delivery
        // into it.
        saviorJobSuspend.scope = coroutineScope;
        return saviorJobSuspend.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CrashSaviorTasks crashSaviorTasks = CrashSaviorTasks.INSTANCE;
        Function2<String, Boolean, Unit> logger = new SaviorJobLogger(coroutineScope, this.$logCallback);
        Intrinsics.checkNotNullParameter(logger, "logger");
        // An Exception from one step is logged and the loop moves to the next step. An Error
        // escapes the loop and skips the final signal.
        for (KFunction<Unit> task : CrashSaviorTasks.tasks) {
            try {
                ((Function1) task).invoke(new FalseFlagLogger(logger));
            } catch (Exception e2) {
                MDLog.printErrStackTrace("CRASH_SAVIOR", e2);
            }
        }
        // Empty text with true is the completion marker. It takes the same main-dispatcher path as
        // the progress messages.
        logger.invoke("", Boolean.TRUE);
        return Unit.INSTANCE;
    }

    public SaviorJobSuspend(Function2<? super String, ? super Boolean, Unit> logCallback, Continuation<? super SaviorJobSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.$logCallback = (Function2<String, Boolean, Unit>) logCallback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SaviorJobSuspend saviorJobSuspend = new SaviorJobSuspend(this.$logCallback, (Continuation) continuation);
        saviorJobSuspend.scope = obj;
        return (Continuation<Unit>) (Continuation) saviorJobSuspend;
    }
}
