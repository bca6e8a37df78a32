/*
 * Holds final references to a header icon, a title and a RecyclerView under a ConstraintLayout
 * root, and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    /**
     * This class sets no adapter or layout manager on the list.
     */
    public final RecyclerView recyclerView;

    public ListHeaderBinding(final ConstraintLayout rootLayout, final ImageView iconImage, final TextView titleText, final RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
