/*
 * Holds final references to a circular avatar, a divider and four texts under a RelativeLayout
 * root, and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrotia.tietie.view.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class UserProfileBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final CircleImageView avatarImage;
    public final View dividerView;
    public final TextView nameText;
    public final TextView ageText;
    public final TextView cityText;
    public final TextView signText;

    /**
     * The four TextView parameters come in a row in the order name, age, city, sign; a swap still
     * compiles, so callers must keep this order.
     */
    public UserProfileBinding(final RelativeLayout rootLayout, final CircleImageView avatarImage, final View dividerView, final TextView nameText, final TextView ageText, final TextView cityText, final TextView signText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.dividerView = dividerView;
        this.nameText = nameText;
        this.ageText = ageText;
        this.cityText = cityText;
        this.signText = signText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
