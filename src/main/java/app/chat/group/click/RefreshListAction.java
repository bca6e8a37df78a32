/*
 * Success callback for a page of older group messages: it converts them to list models via
 * GroupChatActivity.addMessages, prepends them to the adapter, then schedules a delayed scroll.
 */
package app.chat.group.click;

import app.im.message.BaseMessage;

import com.pelrotia.tietie.chat.group.GroupChatActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshListAction extends Lambda implements Function1 {

    public final GroupChatActivity activity;

    public RefreshListAction(GroupChatActivity groupChatActivity) {
        super(1);
        this.activity = groupChatActivity;
    }

    @Override
    public Object invoke(Object obj) {
        List<BaseMessage> list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "it");
        List models = GroupChatActivity.addMessages(this.activity, list);
        GroupChatActivity groupChatActivity = this.activity;
        groupChatActivity.messageAdapter.prependModels(models, false);
        // An empty converted batch resets pageIndex to 0.
        if (models.isEmpty()) {
            groupChatActivity.pageIndex = 0;
        }
        // Here -1 is passed, where ScrollToBottomAction passes 1 and UpdateMessageListAction
        // passes 0.
        GroupChatActivity.scrollByDelayed(groupChatActivity, -1);
        return Unit.INSTANCE;
    }

}
