/*
 * Handles taps on group member rows. A tap anywhere on a row toggles that member's selection
 * unless the member is already a friend, then refreshes the row and the dialog's confirm text.
 */
package app.friend.group;

import android.view.View;

import app.friend.GroupMember;
import app.list.BaseModel;
import app.list.event.ClickBinder;

import com.pelrotia.tietie.friend.group.GroupDialog;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class GroupFriendSelectHandler extends ClickBinder<GroupFriendItem.GroupFriendHolder> {
    public final GroupDialog dialog;

    public GroupFriendSelectHandler(@NotNull GroupDialog dialog,
                                    @NotNull Class<GroupFriendItem.GroupFriendHolder> viewHolderType) {
        super(viewHolderType);
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(@NotNull View view,
                        @NotNull GroupFriendItem.GroupFriendHolder viewHolder,
                        int position, @NotNull BaseModel rawModel) {
        // Models of any other type are ignored.
        GroupFriendItem groupFriendItem = rawModel instanceof GroupFriendItem ? (GroupFriendItem) rawModel : null;
        if (groupFriendItem != null) {
            final GroupDialog dialog = this.dialog;
            GroupMember member = groupFriendItem.data;
            // Friends keep their state, so only non-friends can be picked or unpicked. The row is
            // rebound so GroupFriendItem.bind restyles it, and only then is the dialog's text
            // updated.
            if (!member.isFriend) {
                member.isSelect = !member.isSelect;
                dialog.adapter.notifyModelChanged(groupFriendItem);
                dialog.updateSureText();
            }
        }
    }

    @NotNull
    @Override
    public List<View> getClickViews(@NotNull GroupFriendItem.GroupFriendHolder viewHolder) {
        // Listening on the whole item view makes the entire row the touch target.
        return kotlin.collections.CollectionsKt.listOf(viewHolder.itemView);
    }
}
