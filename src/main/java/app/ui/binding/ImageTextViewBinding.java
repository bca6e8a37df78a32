/*
 * Holds an icon ImageView, a title TextView and a divider View under a ConstraintLayout root, each
 * stored as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View divider;

    /**
     * divider is typed only as View, so any view, a TextView or ImageView included, fits that
     * parameter.
     */
    public ImageTextViewBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always the rootLayout passed in.
        return rootLayout;
    }
}
