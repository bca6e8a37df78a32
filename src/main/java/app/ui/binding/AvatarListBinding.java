package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.view.ScrollAvatarView;

import androidx.viewbinding.ViewBinding;

/**
 * Final references to an avatar list row, including a ScrollAvatarView.
 */
public final class AvatarListBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final ScrollAvatarView avatarList;
    public final TextView countText;
    public final ImageView arrowImage;
    public final ConstraintLayout bottomLayout;
    public final TextView hintText;
    public final LinearLayout actionLayout;
    public final TextView moreText;

    /**
     * rootLayout and bottomLayout are both ConstraintLayouts, and four TextViews share a type.
     * Only argument position keeps them apart.
     */
    public AvatarListBinding(final ConstraintLayout rootLayout, final ImageView avatarImage, final TextView nameText, final ScrollAvatarView avatarList, final TextView countText, final ImageView arrowImage, final ConstraintLayout bottomLayout, final TextView hintText, final LinearLayout actionLayout, final TextView moreText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.avatarList = avatarList;
        this.countText = countText;
        this.arrowImage = arrowImage;
        this.bottomLayout = bottomLayout;
        this.hintText = hintText;
        this.actionLayout = actionLayout;
        this.moreText = moreText;
    }

    /**
     * Yields rootLayout, the first ConstraintLayout, not bottomLayout.
     */
    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
