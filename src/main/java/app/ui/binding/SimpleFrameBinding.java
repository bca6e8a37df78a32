/*
 * Holds final references to a FrameLayout root and one ImageView inside it, returning the frame
 * from getRoot; the constructor is its only way to be built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class SimpleFrameBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final ImageView iconImage;

    public SimpleFrameBinding(final FrameLayout rootLayout, final ImageView iconImage) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
