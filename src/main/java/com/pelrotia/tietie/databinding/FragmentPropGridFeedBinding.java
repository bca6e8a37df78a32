/*
 * Binds fragment_prop_grid_feed. inflate creates the tree and attaches it if asked. The private
 * constructor finds the empty text, the refresh layout, the grid recycler and the backdrop. The
 * root is a ConstraintLayout, kept private and returned by getRoot() with that type.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The corridor prop's photo grid (fragment_prop_grid_feed): its backdrop, refresh layout, grid and empty text. */
public final class FragmentPropGridFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Typed as TextView, so the empty message is set on it as text.
   */
  @NonNull
  public final TextView emptyView;
  /**
   * An AndroidX SwipeRefreshLayout, not the SmartRefreshLayout used in FeedLikeBinding.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView rvFeed;
  @NonNull
  public final View vBg;

  private FragmentPropGridFeedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.emptyView = rootView.findViewById(R.id.emptyView);
    this.refreshLayout = rootView.findViewById(R.id.refreshLayout);
    this.rvFeed = rootView.findViewById(R.id.rvFeed);
    this.vBg = rootView.findViewById(R.id.vBg);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropGridFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the ConstraintLayout root that the cast below needs. The manual
    // add requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_prop_grid_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentPropGridFeedBinding((ConstraintLayout) root);
  }
}
