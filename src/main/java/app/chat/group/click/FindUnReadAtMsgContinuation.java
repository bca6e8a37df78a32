/*
 * Holds the suspended state of GroupChatViewModel.scanForUnread: the fields keep its locals, the
 * incoming result and the resume label across suspension, and invokeSuspend re-enters
 * scanForUnread with this same object once the awaited value arrives.
 */
package app.chat.group.click;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.pelrotia.tietie.chat.group.GroupChatViewModel", f = "GroupChatViewModel.kt", l = 247, m = "findUnReadAtMsg")
public final class FindUnReadAtMsgContinuation extends ContinuationImpl {
    public Object lastValue;
    public int startIndex;
    public int unreadIndex;
    public int count;
    public Object result;
    public int labelBits;
    public final GroupChatViewModel viewModel;

    public FindUnReadAtMsgContinuation(GroupChatViewModel groupChatViewModel, Continuation<? super FindUnReadAtMsgContinuation> completion) {
        super((Continuation) completion);
        this.viewModel = groupChatViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the call as a resume of this continuation, so scanForUnread
        // continues from the saved label instead of starting again.
        this.labelBits |= Integer.MIN_VALUE;
        return GroupChatViewModel.scanForUnread(this.viewModel, 0, false, this);
    }
}
