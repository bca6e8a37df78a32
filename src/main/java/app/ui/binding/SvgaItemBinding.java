/*
 * Holds final references to an item under a ConstraintLayout root: a divider, title, icon, content
 * container, circular avatar, animation view, bottom container and name, plus a nested
 * UserExtraBinding. It only stores constructor arguments and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvetra.svgaplayer.view.MomoSVGARVImageView;
import com.pelrotia.tietie.view.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class SvgaItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final View dividerView;
    public final TextView titleText;
    public final ImageView iconImage;
    public final ConstraintLayout contentLayout;
    public final CircleImageView avatarImage;
    /**
     * Same type as the svgaImage field of MessageItemBinding, so that view's own methods are
     * reachable without a cast.
     */
    public final MomoSVGARVImageView svgaImage;
    public final ConstraintLayout bottomLayout;
    public final TextView nameText;
    public final UserExtraBinding titleBar;

    /**
     * rootLayout, contentLayout and bottomLayout are all ConstraintLayouts, and titleText and
     * nameText are both TextViews, so only argument order keeps each view on the right field.
     */
    public SvgaItemBinding(final ConstraintLayout rootLayout, final View dividerView, final TextView titleText, final ImageView iconImage, final ConstraintLayout contentLayout, final CircleImageView avatarImage, final MomoSVGARVImageView svgaImage, final ConstraintLayout bottomLayout, final TextView nameText, final UserExtraBinding titleBar) {
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.svgaImage = svgaImage;
        this.bottomLayout = bottomLayout;
        this.nameText = nameText;
        this.titleBar = titleBar;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
