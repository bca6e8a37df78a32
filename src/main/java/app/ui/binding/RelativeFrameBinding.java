/*
 * Holds a RelativeLayout root and a FrameLayout container, each set once by the constructor;
 * getRoot hands out the RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RelativeFrameBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * A separate view from the root, reached only through this field.
     */
    @NonNull
    public final FrameLayout frameContainer;

    public RelativeFrameBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout frameContainer) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
