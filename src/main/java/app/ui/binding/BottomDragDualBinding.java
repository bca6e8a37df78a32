/*
 * Groups the views of a screen with two BottomDragLayouts, next to a TopIndicatorBinding, a
 * RoundCornerFrameLayout and a FrameLayout. The outer BottomDragLayout is the root, and the second
 * one is held as a plain field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pelrotia.tietie.base.BottomDragLayout;
import com.pelrotia.tietie.view.RoundCornerFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class BottomDragDualBinding implements ViewBinding {
    @NonNull
    public final BottomDragLayout rootLayout;
    @NonNull
    public final TopIndicatorBinding topIndicatorHolder;
    @NonNull
    public final RoundCornerFrameLayout roundFrame;
    @NonNull
    public final FrameLayout frameContainer;
    /**
     * Distinct from rootLayout: getRoot never returns this second layout, so a caller that needs
     * it must read this field.
     */
    @NonNull
    public final BottomDragLayout secondDragLayout;

    public BottomDragDualBinding(@NonNull BottomDragLayout rootLayout, @NonNull TopIndicatorBinding topIndicatorHolder, @NonNull RoundCornerFrameLayout roundFrame, @NonNull FrameLayout frameContainer, @NonNull BottomDragLayout secondDragLayout) {
        this.rootLayout = rootLayout;
        this.topIndicatorHolder = topIndicatorHolder;
        this.roundFrame = roundFrame;
        this.frameContainer = frameContainer;
        this.secondDragLayout = secondDragLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
