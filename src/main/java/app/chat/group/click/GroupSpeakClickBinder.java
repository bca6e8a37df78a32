/*
 * Handles long presses on the image view of group-chat message rows: pressing on another member's
 * message starts a background lookup of that member's speaking info and shows the activity's
 * loading dialog. The lookup runs as UserSpeakInfoCoroutine through BaseViewModel.launchTask, and
 * ClearLiveDataAction is the failure callback that posts null to speakInfo. Own messages,
 * non-message models and a user not in the group get no lookup.
 */
package app.chat.group.click;

import android.view.View;

import app.base.BaseViewModel;
import app.chat.item.BaseMessageItem;
import app.im.message.BaseMessage;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.event.LongClickBinder;
import app.user.cache.FriendUserInfo;

import com.pelrotia.tietie.chat.group.GroupChatActivity;
import com.pelrotia.tietie.util.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * 群聊
 */
public final class GroupSpeakClickBinder extends LongClickBinder {
    public final GroupChatActivity activity;

    public GroupSpeakClickBinder(GroupChatActivity groupChatActivity, Class<BaseMessageItem.Holder> cls) {
        super(cls);
        this.activity = groupChatActivity;
    }

    @Override
    public View getClickView(ModelViewHolder modelViewHolder) {
        BaseMessageItem.Holder holder = (BaseMessageItem.Holder) modelViewHolder;
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        return holder.getImageView();
    }

    @Override
    public boolean onLongClick(View view, ModelViewHolder modelViewHolder, int i, BaseModel baseModel) {
        BaseMessage baseMessage;
        BaseMessageItem baseMessageItem;
        BaseMessageItem.Holder holder = (BaseMessageItem.Holder) modelViewHolder;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        Intrinsics.checkNotNullParameter(baseModel, "rawModel");
        GroupChatViewModel groupChatViewModel = this.activity.viewModel;
        // With no view model the membership check is skipped; when the current user is not in the
        // group the press is reported unhandled.
        if (groupChatViewModel != null && !groupChatViewModel.isCurrentUserInGroup()) {
            return false;
        }
        if (baseModel instanceof BaseMessageItem) {
            baseMessageItem = (BaseMessageItem) baseModel;
        } else {
            baseMessageItem = null;
        }
        // A model that is not a BaseMessageItem leaves the message null and falls through to
        // return false.
        if (baseMessageItem == null) {
            baseMessage = null;
        } else {
            baseMessage = baseMessageItem.message;
        }
        // 长按他人的消息时，加载该成员的发言信息
        if (baseMessage != null && !baseMessage.outgoing) {
            GroupChatActivity groupChatActivity = this.activity;
            GroupChatViewModel groupChatViewModel2 = groupChatActivity.viewModel;
            // The view model is read again here; if it is null the press is still reported
            // handled, but nothing loads.
            if (groupChatViewModel2 == null) {
                return true;
            }
            // For a group message the sessionId is passed as the group id and the senderId as the
            // member's remote id.
            String sessionId = baseMessage.sessionId;
            String senderId = baseMessage.senderId;
            FriendUserInfo friendUserInfo = ((BaseMessageItem) baseModel).userInfo;
            Intrinsics.checkNotNullParameter(sessionId, "groupId");
            Intrinsics.checkNotNullParameter(senderId, "remoteId");
            // friendUserInfo is taken from the item without a null check.
            UserSpeakInfoCoroutine userSpeakInfoCoroutine = new UserSpeakInfoCoroutine(groupChatViewModel2, sessionId, senderId, friendUserInfo, null);
            ClearLiveDataAction clearLiveDataAction = new ClearLiveDataAction(groupChatViewModel2);
            BaseViewModel.launchTask(groupChatViewModel2, false, userSpeakInfoCoroutine, clearLiveDataAction, false, 8, (Object) null);
            ((LoadingDialog) groupChatActivity.loadingDialog.getValue()).show();
            // The loading dialog is shown after the task is launched; true reports the press as
            // handled.
            return true;
        }
        return false;
    }
}
