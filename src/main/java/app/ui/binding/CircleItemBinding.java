/*
 * Holds final references to a person item under a ConstraintLayout root: a framed circular avatar
 * and four text fields, with getRoot returning the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.view.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class CircleItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout frameLayout;
    /**
     * Typed as CircleImageView rather than ImageView, so its own methods are reachable without a
     * cast.
     */
    public final CircleImageView avatarImage;
    public final TextView nameText;
    public final TextView ageText;
    public final TextView cityText;
    public final TextView signText;

    /**
     * nameText, ageText, cityText and signText are all TextViews, so the compiler cannot catch two
     * of them passed in swapped order; callers must keep this order.
     */
    public CircleItemBinding(final ConstraintLayout rootLayout, final FrameLayout frameLayout, final CircleImageView avatarImage, final TextView nameText, final TextView ageText, final TextView cityText, final TextView signText) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.avatarImage = avatarImage;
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
