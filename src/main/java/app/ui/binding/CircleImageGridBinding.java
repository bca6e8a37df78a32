/*
 * Holds the views of a layout that pairs a CircleImageView with a FrameLayout, two ImageViews, a
 * TextView and three plain View fields named as dividers, all stored as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.view.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class CircleImageGridBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final View thirdDivider;
    @NonNull
    public final TextView titleText;

    /**
     * The three divider parameters are all of type View and sit side by side, so passing them in
     * another order still compiles. The order given here is the order in which the fields receive
     * them.
     */
    public CircleImageGridBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameContainer, @NonNull CircleImageView avatarView, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull View firstDivider, @NonNull View secondDivider, @NonNull View thirdDivider, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.avatarView = avatarView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout root, never frameContainer.
        return rootLayout;
    }
}
