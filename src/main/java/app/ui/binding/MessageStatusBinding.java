/*
 * Holds a ConstraintLayout root with a CircleImageView, name and time TextViews, a MessageFailView
 * and a MessageStatusView, set once and read through public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.chat.view.MessageFailView;
import com.pelrotia.tietie.chat.view.MessageStatusView;
import com.pelrotia.tietie.view.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class MessageStatusBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final MessageFailView failView;
    @NonNull
    public final MessageStatusView statusView;

    /**
     * Unlike MessageAvatarBinding, it has no inner content layout or icon, so the root is the only
     * container held; nameText and timeText share a type and rely on argument order.
     */
    public MessageStatusBinding(@NonNull ConstraintLayout rootLayout, @NonNull CircleImageView avatarView, @NonNull TextView nameText, @NonNull TextView timeText, @NonNull MessageFailView failView, @NonNull MessageStatusView statusView) {
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.timeText = timeText;
        this.failView = failView;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
