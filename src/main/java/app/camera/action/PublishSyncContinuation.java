/*
 * Coroutine body that calls the stored callback with false and a null PublishResult. It never
 * suspends: all of its work happens in the first invokeSuspend call.
 */
package app.camera.action;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import com.pelrotia.tietie.upload.PublishResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(m = "invokeSuspend", c = "com.pelrotia.tietie.camera.CameraViewModel$publishSync$2$1", f = "CameraViewModel.kt", l = {})
public final class PublishSyncContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Function2<Boolean, PublishResult, Unit> callback;

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Each call builds a fresh instance bound to the given continuation and runs its body at
        // once, so the scope argument goes unused.
        return new PublishSyncContinuation(this.callback, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before the callback runs, so the callback is
        // skipped in that case. A null callback is also skipped.
        ResultKt.throwOnFailure(obj);
        Function2 callback = this.callback;
        if (callback != null) {
            callback.invoke(Boolean.valueOf(false), null);
        }
        return Unit.INSTANCE;
    }

    public PublishSyncContinuation(Function2<? super Boolean, ? super PublishResult, Unit> callback,
                                   Continuation<? super PublishSyncContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.callback = (Function2<Boolean, PublishResult, Unit>) callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PublishSyncContinuation(this.callback, (Continuation) continuation);
    }
}
