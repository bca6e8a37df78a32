/*
 * Holds the suspended state of SessionListManager's handleAction coroutine. The fields keep its
 * locals across each suspension, and labelState records which step to resume at. When the awaited
 * result arrives, invokeSuspend stores it and calls handleAction again with this continuation, so
 * the work resumes from the saved state.
 */
package app.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.pelrotia.tietie.session.SessionListManager", f = "SessionListManager.kt", l = {111, 114, 117, 121, 129, 131,
        141, 144, 147, 148, 153, 156, 180}, m = "handleSessionAction")
public final class HandleSessionActionContinuation extends ContinuationImpl {
    public Object sessionAction;
    public Object sessionList;
    public final SessionListManager manager;
    public long lastTime;
    public int labelState;
    public Object session;
    public Object pendingSession;
    public Object resultData;
    public Object item;

    public HandleSessionActionContinuation(SessionListManager sessionListManager, Continuation<? super HandleSessionActionContinuation> continuation) {
        super((Continuation) continuation);
        this.manager = sessionListManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultData = obj;
        // Setting the top bit follows the Kotlin coroutine convention that marks this call as a
        // resume rather than a first call, and the null action relies on that.
        this.labelState |= Integer.MIN_VALUE;
        return this.manager.handleAction(null, this);
    }
}
