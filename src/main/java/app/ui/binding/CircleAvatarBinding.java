/*
 * Holds the views of an avatar row: two ConstraintLayouts, a CircleImageView, two TextViews and a
 * nested UserExtraBinding, set once in the constructor and exposed as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.view.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class CircleAvatarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    /**
     * Held as a nested binding object rather than a view; it is not what getRoot returns, which is
     * always rootLayout.
     */
    @NonNull
    public final UserExtraBinding statusHolder;

    public CircleAvatarBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout, @NonNull CircleImageView avatarView, @NonNull TextView nameText, @NonNull TextView timeText, @NonNull UserExtraBinding statusHolder) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.timeText = timeText;
        this.statusHolder = statusHolder;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
