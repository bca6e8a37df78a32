/*
 * Holds the views of a list screen under a RelativeLayout root: a RecyclerView in a container,
 * empty, loading and mask views, header texts, two dividers and several LinearLayout sections. The
 * caller supplies every view, nothing is looked up or checked here, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FeedListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View maskView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout toolbarLayout;

  /**
   * Long same-type runs make the order decisive. Four LinearLayouts open the list and
   * toolbarLayout closes it. loadingView comes before recyclerView, while maskView, topDivider and
   * bottomDivider, all plain Views, follow it. emptyText, subtitleText and titleText form a run of
   * TextViews.
   */
  public FeedListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout footerLayout, @NonNull RelativeLayout listContainer,
      @NonNull View loadingView, @NonNull RecyclerView recyclerView, @NonNull View maskView,
      @NonNull View topDivider, @NonNull View bottomDivider, @NonNull TextView emptyText,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.footerLayout = footerLayout;
    this.listContainer = listContainer;
    this.loadingView = loadingView;
    this.maskView = maskView;
    this.recyclerView = recyclerView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
