package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;

import androidx.viewbinding.ViewBinding;

/**
 * View references for a ConstraintLayout-rooted panel that contains an SVGA player view. All
 * nineteen fields are final and set once.
 */
public final class SvgaPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MomoSVGAImageView svgaView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final ConstraintLayout innerLayout;
    @NonNull
    public final RelativeLayout firstRelative;
    @NonNull
    public final ConstraintLayout secondLayout;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final RelativeLayout secondRelative;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final View firstBar;
    @NonNull
    public final View secondBar;
    @NonNull
    public final View thirdBar;

    /**
     * Arguments are matched only by position. The four ImageViews, three TextViews, two
     * RelativeLayouts and the plain-View bars and divider each share a type, so a misordered call
     * still compiles.
     */
    public SvgaPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull MomoSVGAImageView svgaView, @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameContainer, @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour, @NonNull ConstraintLayout innerLayout, @NonNull RelativeLayout firstRelative, @NonNull ConstraintLayout secondLayout, @NonNull View firstDivider, @NonNull RelativeLayout secondRelative, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull TextView tertiaryText, @NonNull View firstBar, @NonNull View secondBar, @NonNull View thirdBar) {
        this.rootLayout = rootLayout;
        this.svgaView = svgaView;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.innerLayout = innerLayout;
        this.firstRelative = firstRelative;
        this.secondLayout = secondLayout;
        this.firstDivider = firstDivider;
        this.secondRelative = secondRelative;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.firstBar = firstBar;
        this.secondBar = secondBar;
        this.thirdBar = thirdBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer rootLayout, not contentLayout, innerLayout or secondLayout, which are
        // also ConstraintLayouts.
        return rootLayout;
    }
}
