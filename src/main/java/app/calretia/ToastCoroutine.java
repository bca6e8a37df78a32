/*
 * Coroutine body that shows one toast with the captured message. CommonBridge launches it on the
 * main dispatcher. The coroutine machinery calls create or invoke to get a fresh instance bound to
 * its continuation, and invokeSuspend then shows the toast and finishes without suspending.
 */
package app.calretia;

import common.toast.ToastUtil;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.pelrotia.tietie.camera.calretia.CommonBridge$call2Client$1$1", f = "CommonBridge.kt", l = {}, m = "invokeSuspend")
public final class ToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String message;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a new instance for the given continuation and runs it at once, with Unit as the
        // starting result.
        return new ToastCoroutine(message, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    public ToastCoroutine(String message, Continuation<? super ToastCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.message = message;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ToastCoroutine(message, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, in which case no toast is shown.
        kotlin.ResultKt.throwOnFailure($result);
        ToastUtil.show(message, 0);
        return Unit.INSTANCE;
    }
}
