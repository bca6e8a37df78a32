/*
 * Holds final references to a ConstraintLayout root, a rounded-corner cover image and a
 * FrameLayout, and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.view.RoundCornerImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageCardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Typed as RoundCornerImageView, so its own methods can be called without casting.
     */
    public final RoundCornerImageView coverImage;
    public final FrameLayout frameLayout;

    public ImageCardBinding(final ConstraintLayout rootLayout, final RoundCornerImageView coverImage, final FrameLayout frameLayout) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.frameLayout = frameLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
