/*
 * Holds the views of the pet entry on the camera's top strip, passed in already found. The
 * constructor stores them in field order, and getRoot returns rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.view.RoundCornerFrameLayout;
import com.pelrotia.tietie.view.RoundCornerLinearLayout;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

/**
 * The pet entry of the camera's top strip (item_camera_top_pet): the entry's animation and title
 * picture, and its speech bubble with arrow.
 */
public final class CameraTopPetBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final MomoSVGAImageView activityLeftSvg;
    public final RoundCornerFrameLayout flBubbleBg;
    public final ImageView ivPetArrow;
    public final ImageView ivTitle;
    public final RoundCornerLinearLayout llActivityEntry;
    public final TextView tvBubble;

    /**
     * Arguments follow field order; ivPetArrow and ivTitle are both ImageViews and sit side by
     * side, so they compile in either order and must be passed arrow first.
     */
    public CameraTopPetBinding(FrameLayout rootLayout, MomoSVGAImageView activityLeftSvg, RoundCornerFrameLayout flBubbleBg,
                               ImageView ivPetArrow, ImageView ivTitle, RoundCornerLinearLayout llActivityEntry, TextView tvBubble) {
        this.rootLayout = rootLayout;
        this.activityLeftSvg = activityLeftSvg;
        this.flBubbleBg = flBubbleBg;
        this.ivPetArrow = ivPetArrow;
        this.ivTitle = ivTitle;
        this.llActivityEntry = llActivityEntry;
        this.tvBubble = tvBubble;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
