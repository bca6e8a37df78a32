/*
 * Holds final references to a FrameLayout root and the ViewPager2 inside it, returning the frame
 * from getRoot and storing only what the constructor receives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

public final class PagerFrameBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final ViewPager2 pager;

    public PagerFrameBinding(final FrameLayout rootLayout, final ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
