/*
 * Holds a LinearLayout root with an ImageView, a CircleImageView and name and time TextViews,
 * assigned once and exposed as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelrotia.tietie.view.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class LinearAvatarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;

    /**
     * Name and time are both TextViews, so their order in the call decides which field each lands
     * in; nothing here is checked for null.
     */
    public LinearAvatarBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconView, @NonNull CircleImageView avatarView, @NonNull TextView nameText, @NonNull TextView timeText) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
