/*
 * A view binding for the like list screen that only holds the thirteen views it is given. The root
 * ConstraintLayout is returned by getRoot. The static changeQuickRedirect field is shared by all
 * instances rather than kept per binding.
 */
package base.app.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.pelrotia.tietie.view.RefreshHead;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The real-moji like list (fragment_like_list): its title and back button, the list, the empty state. */
public final class FragmentLikeListBinding implements ViewBinding {
  /** Hot-fix hook checked by the Robust patch proxies of the binding's inflate and bind. */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * This is the layout's root, which getRoot hands back for the host to attach or set as content.
   */
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ConstraintLayout clLikeContainer;
  @NonNull public final View emptyTouchView;
  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so those views
   * are shown or hidden together with one call.
   */
  @NonNull public final Group groupEmptyView;
  @NonNull public final ImageView ivBack;
  @NonNull public final ImageView ivEmptyLogo;
  @NonNull public final RefreshHead refreshHead;
  @NonNull public final SmartRefreshLayout refreshLayout;
  /**
   * The list that the like rows are bound into.
   */
  @NonNull public final RecyclerView rvLikeList;
  @NonNull public final Space topSpace;
  @NonNull public final TextView tvEmptyDesc;
  @NonNull public final TextView tvEmptyTitle;
  @NonNull public final TextView tvTitle;

  /**
   * Stores each view exactly as given and does no lookup of its own. The caller must pass views
   * from one fragment_like_list hierarchy, none of them null, as the annotations require.
   */
  public FragmentLikeListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLikeContainer,
      @NonNull View emptyTouchView, @NonNull Group groupEmptyView, @NonNull ImageView ivBack,
      @NonNull ImageView ivEmptyLogo, @NonNull RefreshHead refreshHead, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvLikeList, @NonNull Space topSpace, @NonNull TextView tvEmptyDesc,
      @NonNull TextView tvEmptyTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clLikeContainer = clLikeContainer;
    this.emptyTouchView = emptyTouchView;
    this.groupEmptyView = groupEmptyView;
    this.ivBack = ivBack;
    this.ivEmptyLogo = ivEmptyLogo;
    this.refreshHead = refreshHead;
    this.refreshLayout = refreshLayout;
    this.rvLikeList = rvLikeList;
    this.topSpace = topSpace;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Required by ViewBinding. It always returns rootView and never another view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
