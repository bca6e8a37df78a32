/*
 * Holds final references to a content container, a RecyclerView, a divider, two texts and a
 * ViewPager2 under a ConstraintLayout root, returning the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

public final class RecyclerPagerBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final RecyclerView recyclerView;
    /**
     * Typed as plain View, so only View methods are available through it.
     */
    public final View dividerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ViewPager2 pager;

    /**
     * rootLayout and contentLayout are both ConstraintLayouts, and titleText and subtitleText are
     * both TextViews, so only argument order keeps each pair on the right fields.
     */
    public RecyclerPagerBinding(final ConstraintLayout rootLayout, final ConstraintLayout contentLayout, final RecyclerView recyclerView, final View dividerView, final TextView titleText, final TextView subtitleText, final ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
