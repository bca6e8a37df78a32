/*
 * Holds typed references to the views of the inflated fragment_comment layout, so the comment
 * screen can reach them without repeated lookups. inflate builds the view tree unattached and adds
 * it to the parent if asked. The private constructor then casts the root to FrameLayout and
 * resolves every other view by id once. getRoot returns that root frame.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.EmptyView;
import com.pelrotia.tietie.view.RefreshHead;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The comment page of a feed (fragment_comment): the photo card with its owner, the comment list
 * or its empty view, and the input bar with its keyboard panel.
 */
public final class FragmentCommentBinding implements ViewBinding {
  /**
   * The root itself, cast from the inflated tree rather than found by id, so the layout's root
   * must be a FrameLayout.
   */
  @NonNull public final FrameLayout mlRoot;
  @NonNull public final View vClosePlace;
  @NonNull public final ConstraintLayout clComment;
  @NonNull public final ImageView ivSinglePic;
  @NonNull public final FrameLayout videoContainer;
  @NonNull public final ImageView ivHead;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvTime;
  @NonNull public final TextView tvCommentCount;
  @NonNull public final ImageView ivClose;
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final RefreshHead refreshHead;
  @NonNull public final RecyclerView rvCommentList;
  @NonNull public final EmptyView emptyView;
  @NonNull public final TextView tvCommentClick;
  @NonNull public final View vMantle;
  @NonNull public final LinearLayout etContainer;
  @NonNull public final EditText etComment;
  @NonNull public final TextView btnComment;
  @NonNull public final TextView tvTips;
  @NonNull public final CommonSwitchPanelFrameLayout panelRoot;

  /**
   * Private, so every instance comes from inflate, which hands it a freshly inflated
   * fragment_comment tree.
   */
  private FragmentCommentBinding(View root) {
    mlRoot = (FrameLayout) root;
    // findViewById searches the whole subtree, so views nested inside the card, the list area or
    // the input bar all resolve directly from the root.
    vClosePlace = root.findViewById(R.id.vClosePlace);
    clComment = root.findViewById(R.id.clComment);
    ivSinglePic = root.findViewById(R.id.ivSinglePic);
    videoContainer = root.findViewById(R.id.videoContainer);
    ivHead = root.findViewById(R.id.ivHead);
    tvName = root.findViewById(R.id.tvName);
    tvTime = root.findViewById(R.id.tvTime);
    tvCommentCount = root.findViewById(R.id.tvCommentCount);
    ivClose = root.findViewById(R.id.ivClose);
    refreshLayout = root.findViewById(R.id.refreshLayout);
    refreshHead = root.findViewById(R.id.refreshHead);
    rvCommentList = root.findViewById(R.id.rvCommentList);
    emptyView = root.findViewById(R.id.emptyView);
    tvCommentClick = root.findViewById(R.id.tvCommentClick);
    vMantle = root.findViewById(R.id.vMantle);
    etContainer = root.findViewById(R.id.etContainer);
    etComment = root.findViewById(R.id.etComment);
    btnComment = root.findViewById(R.id.btnComment);
    tvTips = root.findViewById(R.id.tvTips);
    panelRoot = root.findViewById(R.id.panelRoot);
  }

  @Override
  @NonNull
  public View getRoot() {
    return mlRoot;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view itself, while parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    // When this is true, parent must be non-null; the view joins it only after inflation has
    // finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentCommentBinding(root);
  }
}
