/*
 * Holds the views of a message row: an outer and an inner ConstraintLayout, a CircleImageView, an
 * ImageView, name and time TextViews, and a MessageFailView and MessageStatusView, all kept in
 * final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.chat.view.MessageFailView;
import com.pelrotia.tietie.chat.view.MessageStatusView;
import com.pelrotia.tietie.view.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class MessageAvatarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final MessageFailView failView;
    @NonNull
    public final MessageStatusView statusView;

    /**
     * rootLayout and contentLayout are both ConstraintLayouts, and getRoot returns the first
     * argument, so passing the inner layout first would make it the root.
     */
    public MessageAvatarBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout, @NonNull CircleImageView avatarView, @NonNull ImageView iconView, @NonNull TextView nameText, @NonNull TextView timeText, @NonNull MessageFailView failView, @NonNull MessageStatusView statusView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.avatarView = avatarView;
        this.iconView = iconView;
        this.nameText = nameText;
        this.timeText = timeText;
        // Stores the references without calling into the custom views.
        this.failView = failView;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The outer layout, not contentLayout.
        return rootLayout;
    }
}
