/*
 * A coroutine body that does one thing, call the stored callback, and finishes without suspending.
 * Which thread it runs on depends on the dispatcher chosen by the code that launches it. invoke
 * and create each build a new instance that holds the same callback, so each launch has its own
 * continuation.
 */
package app.camera.action;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.pelrotia.tietie.camera.TieVideoHelper$runInUI$1", f = "TieVideoHelper.kt", l = {}, m = "invokeSuspend")
public final class RunInUiCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Function0<Unit> callback;

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Builds a new instance bound to the given continuation and runs it at once with Unit as
        // the resume value.
        return ((RunInUiCoroutine) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure, this throws it again, and the callback is
        // not called.
        ResultKt.throwOnFailure(obj);
        // The callback runs inline; an exception it throws leaves the coroutine as a failure.
        this.callback.invoke();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies only the callback; the scope argument is not kept.
        return (Continuation<Unit>) (Continuation) new RunInUiCoroutine(this.callback, (Continuation) continuation);
    }
    public RunInUiCoroutine(Function0<Unit> callback, Continuation<? super RunInUiCoroutine> completion) {
        // The arity of 2 matches the scope and continuation parameters of invoke.
        super(2, (Continuation) completion);
        this.callback = callback;
    }
}
