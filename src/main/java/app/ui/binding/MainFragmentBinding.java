/*
 * Inflates the main screen layout and resolves its root and eighteen children in one pass. These
 * are the hiding container, the ViewPager2, the top bar's space and three slots with the avatar
 * and friend entry views, the bottom bar with its two tabs, and the extra frame. inflate creates
 * the tree and optionally attaches it. The constructor then does every lookup from that root, so
 * each field is set once and stays fixed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.main.extra.TouchOuterHideViewGroup;
import com.pelrotia.tietie.main.view.MainTab;

/**
 * The main screen's pager with its two tabs, the top bar (avatar, friend entry) and the extra
 * frame over them.
 */
public final class MainFragmentBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TouchOuterHideViewGroup hideViewGroup;
    public final ViewPager2 vpMain;
    public final View topSpace;
    public final FrameLayout topLeftLayout;
    public final FrameLayout topCenterLayout;
    public final FrameLayout topRightLayout;
    public final ImageView ivHomeUserHead;
    public final View vHomeUserHeadRed;
    public final FrameLayout viewFriend;
    public final TextView viewFriendCount;
    public final RelativeLayout rlFriendEntry;
    public final TextView tvExpand;
    public final TextView expandFriendCount;
    public final ImageView ivCountDown;
    public final LinearLayout mainBarGroup;
    public final MainTab tabHome;
    public final MainTab tabMsg;
    public final FrameLayout flExtraFrame;

    /**
     * The constructor is public and accepts any view, so a root inflated elsewhere can be bound as
     * well. It casts that root to FrameLayout first, which throws ClassCastException for any other
     * root type before a lookup runs. Lookups are not checked, so a field whose ID is absent holds
     * null.
     */
    public MainFragmentBinding(View root) {
        rootView = (FrameLayout) root;
        hideViewGroup = root.findViewById(R.id.hideViewGroup);
        vpMain = root.findViewById(R.id.vpMain);
        topSpace = root.findViewById(R.id.topSpace);
        topLeftLayout = root.findViewById(R.id.topLeftLayout);
        topCenterLayout = root.findViewById(R.id.topCenterLayout);
        topRightLayout = root.findViewById(R.id.topRightLayout);
        ivHomeUserHead = root.findViewById(R.id.ivHomeUserHead);
        vHomeUserHeadRed = root.findViewById(R.id.vHomeUserHeadRed);
        viewFriend = root.findViewById(R.id.viewFriend);
        viewFriendCount = root.findViewById(R.id.viewFriendCount);
        rlFriendEntry = root.findViewById(R.id.rlFriendEntry);
        tvExpand = root.findViewById(R.id.tvExpand);
        expandFriendCount = root.findViewById(R.id.expandFriendCount);
        ivCountDown = root.findViewById(R.id.ivCountDown);
        mainBarGroup = root.findViewById(R.id.mainBarGroup);
        tabHome = root.findViewById(R.id.tabHome);
        tabMsg = root.findViewById(R.id.tabMsg);
        flExtraFrame = root.findViewById(R.id.flExtraFrame);
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and then added by hand, so it is always the layout's own
        // FrameLayout and never the parent, which the constructor's cast needs. A non-null parent
        // still supplies the layout params for the root.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MainFragmentBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
