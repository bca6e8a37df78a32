/*
 * Holds final references to a message list item under a ConstraintLayout root: a divider, title,
 * icon, circular avatar, animation view, content container, name, and failure and status views.
 * The class only stores constructor arguments, and getRoot returns the outer layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvetra.svgaplayer.view.MomoSVGARVImageView;
import com.pelrotia.tietie.chat.view.MessageFailView;
import com.pelrotia.tietie.chat.view.MessageStatusView;
import com.pelrotia.tietie.view.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class MessageItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final View dividerView;
    public final TextView titleText;
    public final ImageView iconImage;
    public final CircleImageView avatarImage;
    /**
     * Typed to MomoSVGARVImageView from the svgaplayer library, so that view's own methods are
     * reachable without a cast.
     */
    public final MomoSVGARVImageView svgaImage;
    public final ConstraintLayout contentLayout;
    public final TextView nameText;
    public final MessageFailView failView;
    public final MessageStatusView statusView;

    /**
     * titleText and nameText are both TextViews, and rootLayout and contentLayout are both
     * ConstraintLayouts, so argument order alone keeps each view on its field.
     */
    public MessageItemBinding(final ConstraintLayout rootLayout, final View dividerView, final TextView titleText, final ImageView iconImage, final CircleImageView avatarImage, final MomoSVGARVImageView svgaImage, final ConstraintLayout contentLayout, final TextView nameText, final MessageFailView failView, final MessageStatusView statusView) {
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.svgaImage = svgaImage;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.failView = failView;
        this.statusView = statusView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
