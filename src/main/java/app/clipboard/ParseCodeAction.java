/*
 * Implements a Kotlin suspend lambda by hand: invoke builds a fresh instance through create and
 * runs invokeSuspend, which calls parseCodeAction at most once, guarded by label.
 */
package app.clipboard;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine StartupLauncher launches: it runs the share-code check (parseCodeAction) once.
 */
public final class ParseCodeAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * State machine position: 0 before the call, 1 once parseCodeAction has started, so a resume
     * after suspension skips the call and finishes with Unit.
     */
    public int label;

    public ParseCodeAction(Continuation<? super ParseCodeAction> completion) {
        super(2, (Continuation) completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ParseCodeAction) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ParseCodeAction((Continuation) completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Object value = ParseCodeActionKt.parseCodeAction(this);
            // A suspended call returns the marker; handing it up parks the coroutine until
            // parseCodeAction resumes it with label already 1.
            if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return value;
            }
        }
        return Unit.INSTANCE;
    }
}
