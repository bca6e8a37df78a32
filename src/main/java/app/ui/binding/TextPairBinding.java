/*
 * Holds a ConstraintLayout root with title and subtitle TextViews, two divider Views and left and
 * right TextViews, each stored once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Typed only as View, so any view fits here.
     */
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final TextView rightText;

    /**
     * The four TextView parameters and the two View ones come in runs of one type, so the
     * positional order is what places each view in its field.
     */
    public TextPairBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View firstDivider, @NonNull View secondDivider, @NonNull TextView leftText, @NonNull TextView rightText, @NonNull TopIndicatorBinding topIndicatorHolder) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout passed first.
        return rootLayout;
    }
}
