/*
 * A session-list item built on BaseSessionItem. Its layout id serves as the view type, and
 * getFactory builds a ViewHolder that binds ItemSessionAddFriendBinding once. bind then writes the
 * count into the title and sets the row's tap.
 */
package app.chat.sessionitem;

import android.content.Intent;
import android.view.View;

import app.friend.FriendViewModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.session.model.FriendCanAddSession;
import app.ui.binding.ItemSessionAddFriendBinding;

import com.pelrotia.tietie.R;

/**
 * The session list's row telling how many friends can be added; a tap opens the friend list.
 */
public final class AddFriendSessionItem extends BaseSessionItem<AddFriendSessionItem.ViewHolder> {
    public final FriendCanAddSession session;
    public final FriendViewModel friendViewModel;

    public AddFriendSessionItem(FriendCanAddSession session, FriendViewModel friendViewModel) {
        super(session);
        // The typed copy lets bind read friendCanAdd directly.
        this.session = session;
        this.friendViewModel = friendViewModel;
    }

    @Override
    public int getViewType() {
        return R.layout.item_session_add_friend;
    }

    @Override
    public ViewHolderFactory<ViewHolder> getFactory() {
        // The constructor reference builds one ViewHolder from the row's view.
        return ViewHolder::new;
    }

    @Override
    public void bind(ViewHolder holder) {
        // The count is joined to the fixed text, so 3 gives "3位好友可以添加".
        holder.binding.tvTitle.setText(session.friendCanAdd + "位好友可以添加");
        // The activity is named by a class string, so the link is only resolved when the tap
        // happens.
        holder.itemView.setOnClickListener(v -> v.getContext().startActivity(
                new Intent().setClassName(v.getContext(), "com.pelrotia.tietie.friend.FriendListActivity")));
    }

    public static final class ViewHolder extends ModelViewHolder {
        public final ItemSessionAddFriendBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // The binding is made once when the holder is created and reused each time the row is
            // bound.
            binding = ItemSessionAddFriendBinding.bind(itemView);
        }
    }
}
