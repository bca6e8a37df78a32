/*
 * Holds the suspended state of GroupChatViewModel.fetchGroupInfo, including the forceRefresh flag,
 * two saved values and a count, so they survive across suspension; invokeSuspend stores the result
 * and re-enters fetchGroupInfo with this object.
 */
package app.chat.group.click;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.pelrotia.tietie.chat.group.GroupChatViewModel", f = "GroupChatViewModel.kt", l = 133, m = "getNetGroupInfo")
public final class GetNetGroupInfoContinuation extends ContinuationImpl {
    public Object lastValue;
    public Object lastValue2;
    public int count;
    public boolean forceRefresh;
    public Object result;
    public int label;
    public final GroupChatViewModel viewModel;

    public GetNetGroupInfoContinuation(GroupChatViewModel groupChatViewModel, Continuation<? super GetNetGroupInfoContinuation> completion) {
        super((Continuation) completion);
        this.viewModel = groupChatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this re-entry as a resume of the existing continuation, so
        // fetchGroupInfo picks up at the saved label rather than from the start.
        this.label |= Integer.MIN_VALUE;
        return GroupChatViewModel.fetchGroupInfo(this.viewModel, 0, false, this);
    }
}
