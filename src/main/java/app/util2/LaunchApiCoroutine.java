/*
 * Coroutine body with two parameters, linked by its debug metadata to launchApi in Common.kt.
 * invoke builds a fresh instance through create and immediately runs invokeSuspend with Unit, so
 * each call gets its own state. invokeSuspend hands its incoming result to a.S0 and then completes
 * with Unit, with no work of its own.
 */
package app.util2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.pelrotia.tietie.util.CommonKt$launchApi$2", f = "Common.kt", l = {}, m = "invokeSuspend")
public final class LaunchApiCoroutine extends SuspendLambda implements Function2 {
    public LaunchApiCoroutine(Continuation<? super LaunchApiCoroutine> continuation) {
        super(2, (Continuation<Object>) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LaunchApiCoroutine((Continuation<? super LaunchApiCoroutine>) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        return ((LaunchApiCoroutine) create(obj, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.xiaomi.push.service.o_2.a.S0(obj);
        return Unit.INSTANCE;
    }
}
