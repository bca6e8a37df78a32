/*
 * Holds final references to a FrameLayout root, an inner FrameLayout, an icon and a ViewPager2,
 * with getRoot returning the outer frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

public final class FramePagerBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final FrameLayout frameLayout;
    public final ImageView iconImage;
    public final ViewPager2 pager;

    /**
     * rootLayout and frameLayout share a type, so only argument order keeps the outer and inner
     * frames apart.
     */
    public FramePagerBinding(final FrameLayout rootLayout, final FrameLayout frameLayout, final ImageView iconImage, final ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.iconImage = iconImage;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
