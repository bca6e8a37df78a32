/*
 * Success callback for a batch of messages: it converts them with addMessages, appends them to the
 * adapter, then posts a two-step scroll toward the last model and schedules a delayed scroll with
 * argument 1.
 */
package app.chat.group.click;

import app.databinding.ActivityChatGroupListBinding;

import com.pelrotia.tietie.chat.group.GroupChatActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScrollToBottomAction extends Lambda implements Function1 {

    public final GroupChatActivity activity;

    public ScrollToBottomAction(GroupChatActivity groupChatActivity) {
        super(1);
        this.activity = groupChatActivity;
    }

    // 先粗略定位，稍后再精确滚动到最后一条
    public static final void scrollToLastWithDelay(GroupChatActivity groupChatActivity, List list) {
        Intrinsics.checkNotNullParameter(groupChatActivity, "this$0");
        Intrinsics.checkNotNullParameter(list, "$list");
        // Positions come from the size of the list given, here the converted batch. With 11 models
        // the first jump goes to (10 / 5) * 4 = 8, and 50 ms later scrollToLast moves to index 10
        // with offset 2.
        groupChatActivity.linearLayoutManager.scrollToPositionWithOffset(((list.size() - 1) / 5) * 4, 0);
        ((ActivityChatGroupListBinding) groupChatActivity.getBinding()).listView.postDelayed(() -> scrollToLast(groupChatActivity, list), 50L);
    }

    public static final void scrollToLast(GroupChatActivity groupChatActivity, List list) {
        Intrinsics.checkNotNullParameter(groupChatActivity, "this$0");
        Intrinsics.checkNotNullParameter(list, "$list");
        groupChatActivity.linearLayoutManager.scrollToPositionWithOffset(list.size() - 1, 2);
    }

    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "it");
        List models = GroupChatActivity.addMessages(this.activity, list);
        this.activity.messageAdapter.appendModels(models, false);
        GroupChatActivity groupChatActivity = this.activity;
        // A failure while getting the binding or posting is printed, and the delayed scroll below
        // still runs.
        try {
            ((ActivityChatGroupListBinding) groupChatActivity.getBinding()).listView.post(() -> scrollToLastWithDelay(groupChatActivity, models));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        GroupChatActivity.scrollByDelayed(this.activity, 1);
        return Unit.INSTANCE;
    }

}
