/*
 * Holds final references to a panel rooted in a BottomDragLayout, taking eighteen constructor
 * arguments, one of them a nested CardBinding rather than a view. The nested card keeps its own
 * references, so its views are reached through card and not through fields here. The class only
 * stores what the constructor receives and returns the BottomDragLayout from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.tietie.base.BottomDragLayout;
import com.pelrotia.tietie.camera.speak.SpeakButton;

import androidx.viewbinding.ViewBinding;

public final class SpeakPanelBinding implements ViewBinding {
    public final BottomDragLayout rootLayout;
    /**
     * Because this is a nested binding, its root is not rootLayout; card.getRoot returns the
     * card's own ConstraintLayout.
     */
    public final CardBinding card;
    public final ConstraintLayout contentLayout;
    public final FrameLayout frameLayout;
    public final ImageView coverImage;
    public final LinearLayout actionLayout;
    /**
     * Typed as SpeakButton, so its own methods are reachable without a cast.
     */
    public final SpeakButton speakButton;
    public final MomoSVGAImageView avatarAnim;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final ImageView closeImage;
    public final ConstraintLayout bottomLayout;
    public final View dividerView;
    public final View maskView;
    public final View shadowView;
    public final View touchView;

    /**
     * Many parameters share types: three ImageViews, three TextViews, two ConstraintLayouts and
     * four plain Views. A reordered call still compiles, so argument order alone decides each
     * field.
     */
    public SpeakPanelBinding(final BottomDragLayout rootLayout, final CardBinding card, final ConstraintLayout contentLayout, final FrameLayout frameLayout, final ImageView coverImage, final LinearLayout actionLayout, final SpeakButton speakButton, final MomoSVGAImageView avatarAnim, final ImageView iconImage, final TextView titleText, final TextView subtitleText, final TextView hintText, final ImageView closeImage, final ConstraintLayout bottomLayout, final View dividerView, final View maskView, final View shadowView, final View touchView) {
        this.rootLayout = rootLayout;
        this.card = card;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.coverImage = coverImage;
        this.actionLayout = actionLayout;
        this.speakButton = speakButton;
        this.avatarAnim = avatarAnim;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.closeImage = closeImage;
        this.bottomLayout = bottomLayout;
        this.dividerView = dividerView;
        this.maskView = maskView;
        this.shadowView = shadowView;
        this.touchView = touchView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
