/*
 * Holds a header's views under a ConstraintLayout root: a title, a ViewPager2 wrapped in a
 * NestedScrollableHost, top and bottom frames, a Space and a content layout. The caller supplies
 * each view, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.view.NestedScrollableHost;

public final class PagerHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollableHost scrollHost;

  @NonNull
  public final Space spacer;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The parameters run spacer, contentLayout, bottomFrame, topFrame. bottomFrame comes before
   * topFrame and both are FrameLayouts, so their order decides which frame each field holds.
   */
  public PagerHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Space spacer,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout bottomFrame,
      @NonNull FrameLayout topFrame, @NonNull NestedScrollableHost scrollHost,
      @NonNull TextView titleText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.contentLayout = contentLayout;
    this.scrollHost = scrollHost;
    this.spacer = spacer;
    this.topFrame = topFrame;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
