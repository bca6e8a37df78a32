/*
 * List row model for the urge-publish friend list. Each instance wraps one Theme5Model, reports
 * the row layout as its view type and hands the list a HolderFactory. The ViewHolder looks up four
 * child views once when it is built. bind then chooses the icon from the checked and selected
 * flags, sets the two texts and the avatar image, and dims the row when it is checked.
 */
package app.album.feed.urgepublish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.LinearAvatarBinding;
import app.util2.CommonKt;

import com.bumptech.glide.Glide;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.album.theme.source.Theme5Model;
import com.pelrotia.tietie.view.CircleImageView;

import app.list.BaseModel;
import app.list.ModelViewHolder;
import app.list.ViewHolderFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * One list row per Theme5Model. bind rewrites every styled property, so a recycled holder
 * keeps nothing from its previous row.
 */
public final class UrgePublishFriendAdapter extends BaseModel<UrgePublishFriendAdapter.ViewHolder> {
    /**
     * The friend record behind this row. bind reads its flags, name, icon and recommend text again
     * on every call.
     */
    public final Theme5Model model;

    public static final class ViewHolder extends ModelViewHolder {
        public final LinearAvatarBinding binding;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // Binds the item views, reporting the first one missing from the layout
            int id = R.id.ivCover;
            // id is set before each lookup, so the throw below names exactly the view that was
            // missing, and the views after it are never looked up.
            ImageView ivCover = (ImageView) view.findViewById(R.id.ivCover);
            if (ivCover != null) {
                id = R.id.ivHead;
                CircleImageView ivHead = (CircleImageView) view.findViewById(R.id.ivHead);
                if (ivHead != null) {
                    id = R.id.tvUrgeStatus;
                    TextView tvUrgeStatus = (TextView) view.findViewById(R.id.tvUrgeStatus);
                    if (tvUrgeStatus != null) {
                        id = R.id.tvUserName;
                        TextView tvUserName = (TextView) view.findViewById(R.id.tvUserName);
                        if (tvUserName != null) {
                            // The root view is cast to LinearLayout, so the item layout's root
                            // must be one or this cast throws.
                            LinearAvatarBinding bind = new LinearAvatarBinding((LinearLayout) view, ivCover, ivHead, tvUrgeStatus, tvUserName);
                            Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
                            this.binding = bind;
                            return;
                        }
                    }
                }
            }
            // Reached only when one of the four lookups returned null; id still holds that view's
            // ID.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public UrgePublishFriendAdapter(Theme5Model theme5Model) {
        Intrinsics.checkNotNullParameter(theme5Model, "model");
        this.model = theme5Model;
    }

    @Override // app.list.BaseModel
    public int getViewType() {
        return R.layout.item_urge_publish_friend;
    }


    @Override // app.list.BaseModel
    public ViewHolderFactory<ViewHolder> getFactory() {
        // A new factory is returned on each call; it holds no state, so every instance builds the
        // same kind of holder.
        return new HolderFactory();
    }

    @Override // app.list.BaseModel
    public void bind(ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Checked wins over selected: a model with ischecked 1 gets the gray icon whatever
        // isSelect returns.
        if (this.model.getIschecked() == 1) {
            viewHolder.binding.iconView.setBackgroundResource(R.drawable.shape_urge_publish_unselect);
            viewHolder.binding.iconView.setImageResource(R.drawable.icon_urge_select_gray);
        } else if (this.model.isSelect() == 1) {
            viewHolder.binding.iconView.setBackgroundResource(R.drawable.shape_urge_publish_select);
            viewHolder.binding.iconView.setImageResource(R.drawable.icon_select_urge_publish);
        } else {
            viewHolder.binding.iconView.setBackgroundResource(R.drawable.shape_urge_publish_unselect);
            // A flag of any value other than 1 lands here, and the image is cleared so no earlier
            // check icon stays.
            viewHolder.binding.iconView.setImageDrawable(null);
        }
        // The name and the icon URL both pass through stringOrDefault with the same arguments
        // before they are used.
        viewHolder.binding.timeText.setText(CommonKt.stringOrDefault(this.model.getName(), null, 1));
        // Glide is given the row's itemView, so the load is tied to that view and targets the
        // avatar view.
        Glide.with(viewHolder.itemView).load(CommonKt.stringOrDefault(this.model.getIcon(), null, 1)).into(viewHolder.binding.avatarView);
        // Checked rows are drawn at 0.4 alpha on both text views and the avatar; every other row
        // is set back to 1.0.
        if (this.model.getIschecked() == 1) {
            viewHolder.binding.timeText.setAlpha(0.4f);
            viewHolder.binding.nameText.setAlpha(0.4f);
            viewHolder.binding.avatarView.setAlpha(0.4f);
        } else {
            viewHolder.binding.timeText.setAlpha(1.0f);
            viewHolder.binding.nameText.setAlpha(1.0f);
            viewHolder.binding.avatarView.setAlpha(1.0f);
        }
        // Unlike the name, the recommend text is set straight from the model, without
        // stringOrDefault.
        viewHolder.binding.nameText.setText(this.model.getRecommendText());
    }
}
