/*
 * Holds a list screen's views under a ConstraintLayout root: a RecyclerView inside a
 * SmartRefreshLayout, an EmptyView, and back and filter buttons. The caller supplies all of them,
 * and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrotia.tietie.view.EmptyView;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * emptyView is the first child argument, and backButton comes before filterButton. Both buttons
   * are ImageViews, so swapping them compiles but binds each button to the other's field.
   */
  public RefreshListBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
      @NonNull ImageView backButton, @NonNull ImageView filterButton,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyView = emptyView;
    this.filterButton = filterButton;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
