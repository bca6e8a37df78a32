/*
 * Holds final references to a ConstraintLayout root, a FrameLayout, a title, an icon and a
 * subtitle, and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemCardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout frameLayout;
    public final TextView titleText;
    public final ImageView iconImage;
    public final TextView subtitleText;

    /**
     * titleText and subtitleText are both TextViews, so swapping them compiles; argument order is
     * the only guard that keeps each text on its field.
     */
    public ItemCardBinding(final ConstraintLayout rootLayout, final FrameLayout frameLayout, final TextView titleText, final ImageView iconImage, final TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
