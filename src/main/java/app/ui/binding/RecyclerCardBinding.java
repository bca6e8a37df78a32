/*
 * Holds final references to an icon, a RecyclerView and a FrameLayout under a ConstraintLayout
 * root, and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerCardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    /**
     * This class sets no adapter or layout manager on the list; that is left to the code using the
     * binding.
     */
    public final RecyclerView recyclerView;
    public final FrameLayout frameLayout;

    public RecyclerCardBinding(final ConstraintLayout rootLayout, final ImageView iconImage, final RecyclerView recyclerView, final FrameLayout frameLayout) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
