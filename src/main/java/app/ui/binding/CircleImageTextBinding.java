/*
 * Bundles the views of a row with a CircleImageView, an ImageView, name and time TextViews and a
 * divider View, each assigned once from the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.view.CircleImageView;

import androidx.viewbinding.ViewBinding;

/**
 * The fields are final, so a binding never points at a different view after it is built.
 */
public final class CircleImageTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final View divider;

    /**
     * nameText and timeText are both TextViews, so their order in the call decides which field
     * gets which view.
     */
    public CircleImageTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull CircleImageView avatarView, @NonNull ImageView iconView, @NonNull TextView nameText, @NonNull TextView timeText, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.iconView = iconView;
        this.nameText = nameText;
        this.timeText = timeText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
