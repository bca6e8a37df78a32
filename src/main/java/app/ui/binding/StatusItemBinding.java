package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Final references to a status row with an icon, two texts, an arrow and two dividers.
 */
public final class StatusItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView arrowImage;
    public final View leftDivider;
    public final View rightDivider;

    /**
     * iconImage and arrowImage, and leftDivider and rightDivider, share types, so only their order
     * keeps each on the right field.
     */
    public StatusItemBinding(final ConstraintLayout rootLayout, final ImageView iconImage, final TextView titleText, final TextView subtitleText, final ImageView arrowImage, final View leftDivider, final View rightDivider) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.arrowImage = arrowImage;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
