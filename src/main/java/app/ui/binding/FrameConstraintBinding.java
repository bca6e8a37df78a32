/*
 * Holds a ConstraintLayout root with two FrameLayouts and a second ConstraintLayout named
 * footerLayout, stored unchanged from the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameConstraintBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout leftFrame;
    @NonNull
    public final FrameLayout rightFrame;
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * leftFrame and rightFrame share a type, and so do the two ConstraintLayouts, so swapping
     * either pair compiles but binds the wrong view.
     */
    public FrameConstraintBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame, @NonNull ConstraintLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
