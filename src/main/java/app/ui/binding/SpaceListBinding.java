/*
 * Holds thirteen final view references under a ConstraintLayout root: two inner ConstraintLayouts,
 * a FrameLayout, two Spaces, two images, an action row, a RecyclerView, a title and two plain
 * views. The class only stores constructor arguments and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SpaceListBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    public final FrameLayout frameLayout;
    /**
     * A Space draws nothing, so this field is useful only for its size and visibility.
     */
    public final Space topSpace;
    public final ImageView iconImage;
    public final ImageView sendImage;
    public final LinearLayout actionLayout;
    public final RecyclerView recyclerView;
    public final View dividerView;
    public final TextView titleText;
    public final View maskView;
    public final Space bottomSpace;

    /**
     * Several parameters share types: three ConstraintLayouts, two Spaces, two ImageViews and two
     * plain Views. A reordered call still compiles, so only the order here decides which view
     * fills which field.
     */
    public SpaceListBinding(final ConstraintLayout rootLayout, final ConstraintLayout topLayout, final ConstraintLayout bottomLayout, final FrameLayout frameLayout, final Space topSpace, final ImageView iconImage, final ImageView sendImage, final LinearLayout actionLayout, final RecyclerView recyclerView, final View dividerView, final TextView titleText, final View maskView, final Space bottomSpace) {
        this.rootLayout = rootLayout;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.frameLayout = frameLayout;
        this.topSpace = topSpace;
        this.iconImage = iconImage;
        this.sendImage = sendImage;
        this.actionLayout = actionLayout;
        this.recyclerView = recyclerView;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.maskView = maskView;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
