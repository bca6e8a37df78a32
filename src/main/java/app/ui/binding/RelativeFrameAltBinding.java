/*
 * Pairs a RelativeLayout root with one FrameLayout container; its fields match those of
 * RelativeFrameBinding, and getRoot returns the RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RelativeFrameAltBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Both views are stored as given, with no null check.
     */
    public RelativeFrameAltBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout frameContainer) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
