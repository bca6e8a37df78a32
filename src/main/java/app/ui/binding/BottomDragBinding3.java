/*
 * Wraps a BottomDragLayout root and one FrameLayout child in final fields and returns the root
 * from getRoot; with no inflate or bind here, it is built through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.pelrotia.tietie.base.BottomDragLayout;

import androidx.viewbinding.ViewBinding;

public final class BottomDragBinding3 implements ViewBinding {
    public final BottomDragLayout rootLayout;
    public final FrameLayout frameLayout;

    public BottomDragBinding3(final BottomDragLayout rootLayout, final TopIndicatorBinding topIndicatorBinding, final FrameLayout frameLayout) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
