/*
 * Holds direct references to the views of a drag layout screen: the BottomDragLayout root, a
 * nested TopIndicatorBinding and two FrameLayouts, all passed in by a caller and kept in final
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pelrotia.tietie.base.BottomDragLayout;

import androidx.viewbinding.ViewBinding;

public final class BottomDragBinding implements ViewBinding {
    @NonNull
    public final BottomDragLayout rootLayout;
    @NonNull
    public final TopIndicatorBinding topIndicatorHolder;
    @NonNull
    public final FrameLayout leftFrame;
    @NonNull
    public final FrameLayout rightFrame;

    public BottomDragBinding(@NonNull BottomDragLayout rootLayout, @NonNull TopIndicatorBinding topIndicatorHolder, @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame) {
        this.rootLayout = rootLayout;
        this.topIndicatorHolder = topIndicatorHolder;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
