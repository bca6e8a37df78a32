package app.chat.sessionitem;


import app.chat.cache.ChatCache;
import app.chat.cache.GroupSessionCache;
import app.chat.cache.GroupSessionInfoLoader;
import app.common2.AppUtilsKt;
import app.im.message.BaseMessage;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.session.model.GroupSession;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.chat.group.GroupChatActivity;
import com.pelrotia.tietie.session.sessionbean.GroupSessionInfo;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A group chat of the session list: the group's name and avatar from its info, the last message,
 * its time and the unread count; a tap opens the group chat.
 */
public final class GroupSessionItem extends BaseSessionItem<GroupViewHolder> {
    public final GroupSession session;

    public GroupSessionItem(GroupSession session) {
        super(session);
        this.session = session;
    }

    @Override
    public int getViewType() {
        return R.layout.item_session_group;
    }

    @Override
    public ViewHolderFactory<GroupViewHolder> getFactory() {
        return GroupViewHolder::new;
    }

    @Override
    public void bind(GroupViewHolder holder) {
        bindGroupInfo(holder);
        holder.binding.previewText.setText(previewOf(session.lastMsg));
        holder.binding.previewText.setTag(getTag());
        holder.binding.tvTime.setText(timeOf(session.lastMsgTime));
        showUnread(holder.binding.tvUnread, session.unreadCount);
        if (session.groupInfo == null) loadGroupInfo(holder);
        holder.itemView.setOnClickListener(v -> GroupChatActivity.start(v.getContext(), session.chatWith, "session"));
        BaseMessage last = session.lastMsg;
        // A member's message shows with its sender's name, looked up (and loaded) by BindDataContinuation.
        if (last != null && !last.outgoing) {
            BuildersKt.launch(ChatCache.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new BindDataContinuation(last, this, holder).invoke(continuation));
        }
    }

    /** The session list had no info for this group: it is fetched, kept in GroupSessionCache and shown. */
    private void loadGroupInfo(GroupViewHolder holder) {
        String tag = getTag();
        GroupSessionCache.tasks.put(tag, info -> {
            // A failed fetch leaves no info, and the group keeps showing its id.
            if (info != null) BuildersKt.launch(GroupSessionCache.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new BindDataSessionInfoContinuation(this, holder).invoke(info, continuation));
            return Unit.INSTANCE;
        });
        BuildersKt.launch(GroupSessionCache.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new GroupSessionInfoLoader(session.chatWith, tag).load(continuation));
    }

    public void bindGroupInfo(GroupViewHolder holder) {
        GroupSessionInfo info = session.groupInfo;
        holder.binding.tvName.setText(info == null ? session.chatWith : info.getName());
        if (info != null) AppUtilsKt.loadImageInto(holder.binding.ivAvatar, info.getAvatar());
    }

    /** The key of this row's pending sender-name callback in ChatCache.tasks. */
    public String getTag() {
        return "group_session_" + session.chatWith;
    }

    /** The last message with its sender's name before it. */
    public String buildPreviewText(String name, BaseMessage message) {
        return name + ": " + previewOf(message);
    }
}
