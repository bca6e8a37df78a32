package app.chat.sessionitem;

import android.view.View;

import app.common2.AppUtilsKt;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.session.model.SingleChatSession;
import app.ui.binding.ItemSessionSingleBinding;
import app.user.cache.FriendUserInfo;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.friend.SessionRemind;

/**
 * A single chat of the session list: the friend, the last message, its time and the unread
 * count; a tap opens the chat. The remind button shows while the server gives a remind for the
 * friend, with its after-text once it was sent.
 */
public final class SessionItem extends BaseSessionItem<SessionItem.ViewHolder> {
    public final SingleChatSession session;

    public SessionItem(SingleChatSession session) {
        super(session);
        this.session = session;
    }

    @Override
    public int getViewType() {
        return R.layout.item_session_single;
    }

    @Override
    public ViewHolderFactory<ViewHolder> getFactory() {
        return ViewHolder::new;
    }

    @Override
    public void bind(ViewHolder holder) {
        FriendUserInfo user = session.friendUser;
        String name = session.chatWith;
        if (user != null) {
            name = user.remark != null && !user.remark.isEmpty() ? user.remark : user.name;
            AppUtilsKt.loadImageInto(holder.binding.ivAvatar, user.avatar);
        }
        holder.binding.tvName.setText(name);
        holder.binding.tvMessage.setText(previewOf(session.lastMsg));
        holder.binding.tvTime.setText(timeOf(session.lastMsgTime));
        showUnread(holder.binding.tvUnread, session.unreadCount);
        SessionRemind remind = session.remind;
        holder.binding.remindView.setVisibility(remind == null ? View.GONE : View.VISIBLE);
        if (remind != null) {
            holder.binding.remindView.setText(remind.getLocalHasRemind() ? remind.getAfterTitle() : remind.getTitle());
        }
        holder.itemView.setOnClickListener(v -> AppUtilsKt.openChatPage(v.getContext(), session.chatWith, "session"));
    }

    public static final class ViewHolder extends ModelViewHolder {
        public final ItemSessionSingleBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemSessionSingleBinding.bind(itemView);
        }
    }
}
