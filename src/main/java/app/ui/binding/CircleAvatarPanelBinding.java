/*
 * Collects the views of a panel built around a CircleImageView: an outer ConstraintLayout with
 * three inner ones, two ImageViews, four TextViews and a nested UserExtraBinding. The constructor
 * stores each reference unchanged, and callers reach the views through the public final fields.
 * Only rootLayout is exposed through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.view.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class CircleAvatarPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout avatarLayout;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ConstraintLayout actionLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final UserExtraBinding statusHolder;

    /**
     * Takes twelve arguments by position. The two ImageViews, four TextViews and four
     * ConstraintLayouts share types, so a swapped argument compiles but binds the wrong view.
     */
    public CircleAvatarPanelBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout avatarLayout, @NonNull ImageView leftIcon, @NonNull TextView titleText, @NonNull CircleImageView avatarView, @NonNull ImageView rightIcon, @NonNull ConstraintLayout actionLayout, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull UserExtraBinding statusHolder) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.avatarLayout = avatarLayout;
        this.leftIcon = leftIcon;
        this.titleText = titleText;
        this.avatarView = avatarView;
        this.rightIcon = rightIcon;
        this.actionLayout = actionLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.statusHolder = statusHolder;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The fields hold the views themselves, not copies, so changes made through them show on
        // screen directly.
        return rootLayout;
    }
}
