/*
 * Holds final references to a RelativeLayout-rooted view with a rounded menu card, a content
 * container, two dividers, two texts and a ViewPager2. The static inflate builds the tree and
 * optionally attaches it to a parent. It then maps seven child ids onto the constructor by
 * position.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.pelrotia.tietie.view.RoundCornerLinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class MomentPagerBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final View topDivider;
    public final RoundCornerLinearLayout cardLayout;
    public final RelativeLayout containerLayout;
    public final View bottomDivider;
    public final TextView titleText;
    public final TextView countText;
    public final ViewPager2 momentPager;

    public MomentPagerBinding(final RelativeLayout rootLayout, final View topDivider, final RoundCornerLinearLayout cardLayout, final RelativeLayout containerLayout, final View bottomDivider, final TextView titleText, final TextView countText, final ViewPager2 momentPager) {
        this.rootLayout = rootLayout;
        this.topDivider = topDivider;
        this.cardLayout = cardLayout;
        this.containerLayout = containerLayout;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.countText = countText;
        this.momentPager = momentPager;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    /** The prop grid dialog (fragment_grid_prop): the tab row over the two grid pages. */
    public static MomentPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets it supply layout params for the root,
        // while the explicit addView below decides attachment; if attachToParent is true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.fragment_grid_prop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each findViewById result takes the type of the parameter it fills, so emptyTouchView
        // becomes topDivider and vp becomes momentPager. A view of another class throws
        // ClassCastException, and an absent id leaves its field null, since nothing checks it.
        return new MomentPagerBinding((RelativeLayout) root, root.findViewById(R.id.emptyTouchView),
            root.findViewById(R.id.llMenu), root.findViewById(R.id.rlContent), root.findViewById(R.id.vLine),
            root.findViewById(R.id.tvMagic), root.findViewById(R.id.tvProps), root.findViewById(R.id.vp));
    }
}
