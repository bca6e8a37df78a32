/*
 * Holds final references to a profile card under a ConstraintLayout root: a framed circular
 * avatar, an icon, a rounded card container, a bottom ConstraintLayout and five texts. It only
 * stores constructor arguments and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.view.CircleImageView;
import com.pelrotia.tietie.view.RoundCornerLinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ProfileCardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout frameLayout;
    public final CircleImageView avatarImage;
    public final ImageView iconImage;
    /**
     * Typed as RoundCornerLinearLayout, so its own methods are reachable without a cast.
     */
    public final RoundCornerLinearLayout cardLayout;
    public final ConstraintLayout bottomLayout;
    public final TextView nameText;
    public final TextView ageText;
    public final TextView cityText;
    public final TextView signText;
    public final TextView tagText;

    /**
     * nameText through tagText are five TextViews in a row, and rootLayout and bottomLayout are
     * both ConstraintLayouts, so a reordered call compiles and binds the wrong views; keep this
     * order.
     */
    public ProfileCardBinding(final ConstraintLayout rootLayout, final FrameLayout frameLayout, final CircleImageView avatarImage, final ImageView iconImage, final RoundCornerLinearLayout cardLayout, final ConstraintLayout bottomLayout, final TextView nameText, final TextView ageText, final TextView cityText, final TextView signText, final TextView tagText) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.cardLayout = cardLayout;
        this.bottomLayout = bottomLayout;
        this.nameText = nameText;
        this.ageText = ageText;
        this.cityText = cityText;
        this.signText = signText;
        this.tagText = tagText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
