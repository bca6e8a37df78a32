/*
 * Holds final references to an action row, a ScrollRecyclerView, a title and an emptyText view
 * under a ConstraintLayout root, and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotia.tietie.view.ScrollRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerPanelBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final LinearLayout actionLayout;
    /**
     * Typed as ScrollRecyclerView, so its own methods are reachable without a cast; no adapter is
     * set here.
     */
    public final ScrollRecyclerView recyclerView;
    public final TextView titleText;
    public final TextView emptyText;

    /**
     * titleText and emptyText are both TextViews, so swapping them would compile and bind the
     * wrong views.
     */
    public RecyclerPanelBinding(final ConstraintLayout rootLayout, final LinearLayout actionLayout, final ScrollRecyclerView recyclerView, final TextView titleText, final TextView emptyText) {
        this.rootLayout = rootLayout;
        this.actionLayout = actionLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.emptyText = emptyText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
