/*
 * Success callback for newly arrived group messages: it records the first message's localId,
 * converts and appends the messages, marks the group read and scrolls.
 */
package app.chat.group.click;

import app.im.message.BaseMessage;

import com.pelrotia.tietie.chat.group.GroupChatActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateMessageListAction extends Lambda implements Function1 {

    public final GroupChatViewModel viewModel;
    public final GroupChatActivity activity;

    public UpdateMessageListAction(GroupChatViewModel groupChatViewModel, GroupChatActivity groupChatActivity) {
        super(1);
        this.viewModel = groupChatViewModel;
        this.activity = groupChatActivity;
    }

    @Override
    public Object invoke(Object obj) {
        List<BaseMessage> list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "it");
        // An empty batch leaves the last-new-message id unchanged; otherwise the first element's
        // localId is stored before the list is converted.
        if (!list.isEmpty()) {
            this.viewModel.setLastNewMessageId(((BaseMessage) list.get(0)).localId);
        }
        List models = GroupChatActivity.addMessages(this.activity, list);
        this.activity.messageAdapter.appendModels(models, false);
        // The order is append, then markGroupRead, then scrollToBottomIfNeeded, then a delayed
        // scroll with argument 0.
        this.activity.markGroupRead();
        this.activity.scrollToBottomIfNeeded();
        GroupChatActivity.scrollByDelayed(this.activity, 0);
        return Unit.INSTANCE;
    }

}
