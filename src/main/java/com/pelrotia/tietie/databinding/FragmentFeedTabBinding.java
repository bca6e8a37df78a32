/*
 * Binds fragment_feed_tab. inflate creates the tree, adds it to a parent if asked, casts the root
 * to FrameLayout and hands it to the private constructor. The constructor looks up the tab header
 * views and the pager by id. rootView stays private and is read through getRoot(), which is typed
 * as FrameLayout; every other view is a public field.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.NoSwipeViewPager;

/** The friends/classmates feed tab (fragment_feed_tab): its pager and header views. */
public final class FragmentFeedTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final LinearLayout clTab;
  @NonNull
  public final ImageView ivRefresh;
  @NonNull
  public final ImageView ivShotGoto;
  @NonNull
  public final LinearLayout llClassmate;
  @NonNull
  public final LinearLayout llFriendTitle;
  @NonNull
  public final LinearLayout llShot;
  @NonNull
  public final TextView tvFriend;
  /**
   * Typed as plain View, so the layout may use any view kind for it.
   */
  @NonNull
  public final View vSchoolNewTips;
  @NonNull
  public final NoSwipeViewPager vpTab;

  /**
   * Receives a root that has already been cast, so a layout whose root is not a FrameLayout fails
   * in inflate before this runs.
   */
  private FragmentFeedTabBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.clTab = rootView.findViewById(R.id.clTab);
    this.ivRefresh = rootView.findViewById(R.id.ivRefresh);
    this.ivShotGoto = rootView.findViewById(R.id.ivShotGoto);
    this.llClassmate = rootView.findViewById(R.id.llClassmate);
    this.llFriendTitle = rootView.findViewById(R.id.llFriendTitle);
    this.llShot = rootView.findViewById(R.id.llShot);
    this.tvFriend = rootView.findViewById(R.id.tvFriend);
    this.vSchoolNewTips = rootView.findViewById(R.id.vSchoolNewTips);
    this.vpTab = rootView.findViewById(R.id.vpTab);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root rather than the parent, and the
    // cast below depends on that. When attachToParent is true, parent must be non-null for the
    // add.
    View root = inflater.inflate(R.layout.fragment_feed_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentFeedTabBinding((FrameLayout) root);
  }
}
