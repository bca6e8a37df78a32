/*
 * Shows one group member as a selectable list row. The holder looks up its views once when it is
 * created, and bind then styles them from the member's isSelect and isFriend flags. getFactory
 * supplies that holder for the item_group_friend view type. GroupFriendSelectHandler flips
 * isSelect on tap and asks the adapter to rebind the row, which runs bind again.
 */
package app.friend.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common2.AppUtilsKt;
import app.friend.GroupMember;
import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;
import app.ui.binding.CircleImageTextBinding;
import app.util2.CommonKt;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.login.UserModel;
import com.pelrotia.tietie.view.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GroupFriendItem extends BaseModel<GroupFriendItem.GroupFriendHolder> {

    /**
     * The member is held by reference, so flag changes made by the click handler are seen by the
     * next bind.
     */
    public final GroupMember data;

    public GroupFriendItem(@NotNull GroupMember data) {
        this.data = data;
    }

    @Override
    public void bind(@NotNull GroupFriendItem.GroupFriendHolder holder) {
        CircleImageTextBinding binding = holder.binding;
        CircleImageView icAvatar = (CircleImageView) binding.avatarView;
        Intrinsics.checkNotNullExpressionValue(icAvatar, "ivAvatar");
        UserModel userInfo = data.userInfo;
        // The avatar URL passes through stringOrDefault before loading; when userInfo is null,
        // null is handed to that call rather than the load being skipped.
        AppUtilsKt.loadImageInto(icAvatar, CommonKt.stringOrDefault(userInfo == null ? null : userInfo.getAvatar(), null, 1));
        ((TextView) binding.nameText).setText(data.userInfo == null ? null : data.userInfo.getName());
        ((View) binding.divider).setSelected(data.isSelect);

        // The divider's selected state follows isSelect. timeText uses INVISIBLE rather than GONE
        // for non-friends, so the row keeps the same layout either way.
        ImageView ivSelect = (ImageView) binding.iconView;
        Intrinsics.checkNotNullExpressionValue(ivSelect, "ivIsSelect");
        // Selected rows show the check icon and draw the avatar fully opaque with the name at 0.6.
        // Unselected rows hide the icon, and GONE frees its space, with avatar and name both
        // dimmed to 0.3.
        ivSelect.setVisibility(data.isSelect ? View.VISIBLE : View.GONE);
        ((CircleImageView) binding.avatarView).setAlpha(data.isSelect ? 1.0f : 0.3f);
        ((TextView) binding.nameText).setAlpha(data.isSelect ? 0.6f : 0.3f);
        ((TextView) binding.timeText).setVisibility(data.isFriend ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public int getViewType() {
        // The layout resource id is returned to the list code as this row's view type.
        return R.layout.item_group_friend;
    }

    @Override
    public ViewHolderFactory<GroupFriendHolder> getFactory() {
        // A new factory is built on each call; the holder it makes is an inner class tied to this
        // item.
        return new ViewHolderFactory<GroupFriendHolder>() {
            @Override
            public GroupFriendHolder createView(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                return new GroupFriendHolder(view);
            }
        };
    }


    /**
     * Binds the five row views by id once per holder; creation fails if any one of them is absent.
     */
    public final class GroupFriendHolder extends ModelViewHolder {

        public final CircleImageTextBinding binding;

        public GroupFriendHolder(@NotNull View itemView) {
            super(itemView);
            // id of the view being looked up, reported if it is missing
            int missingId = R.id.ivAvatar;
            CircleImageView avatarView = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
            if (avatarView != null) {
                // missingId is advanced before each lookup so the exception below names the first
                // view not found.
                missingId = R.id.iv_isSelect;
                ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_isSelect);
                if (iconView != null) {
                    missingId = R.id.tv_name;
                    TextView nameText = (TextView) itemView.findViewById(R.id.tv_name);
                    if (nameText != null) {
                        missingId = R.id.tv_relation;
                        TextView timeText = (TextView) itemView.findViewById(R.id.tv_relation);
                        if (timeText != null) {
                            missingId = R.id.view_circle;
                            View divider = itemView.findViewById(R.id.view_circle);
                            if (divider != null) {
                                // The root view is cast to ConstraintLayout, so the layout's top
                                // element must be one or a ClassCastException is thrown.
                                CircleImageTextBinding bind = new CircleImageTextBinding((ConstraintLayout) itemView, avatarView, iconView, nameText, timeText, divider);
                                Intrinsics.checkNotNullExpressionValue(bind, "bind(itemView)");
                                binding = bind;
                                return;
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. For example, if tv_name is absent,
            // missingId is still R.id.tv_name here and its resource name ends the message.
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
