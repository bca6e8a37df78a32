/*
 * Binds the feed_like layout. inflate builds the tree and adds it to a parent if asked, and the
 * private constructor finds thirteen child views in it: the close area, the photo card with its
 * picture, video frame, avatar, name, time, comment count and close button, and then the refresh
 * layout, its header, the like list and the empty view. Because the constructor is private,
 * inflate is the only way in, and the root FrameLayout is exposed both as mlRoot and through
 * getRoot().
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.EmptyView;
import com.pelrotia.tietie.view.RefreshHead;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The like page of a feed (feed_like): the photo card with its owner, the like list or its empty view. */
public final class FeedLikeBinding implements ViewBinding {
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
  /**
   * Looked up separately from refreshLayout by its own id. The binding sets up no link between the
   * two.
   */
  @NonNull public final RefreshHead refreshHead;
  @NonNull public final RecyclerView rvLikeList;
  @NonNull public final EmptyView emptyView;

  /**
   * The cast needs feed_like's root element to be a FrameLayout. Each generic findViewById also
   * needs the view under that id to match the field type, or ClassCastException is thrown here.
   */
  private FeedLikeBinding(View root) {
    mlRoot = (FrameLayout) root;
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
    rvLikeList = root.findViewById(R.id.rvLikeList);
    emptyView = root.findViewById(R.id.emptyView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return mlRoot;
  }

  @NonNull
  public static FeedLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root and not the parent; with a
    // parent given, the layout params still come from it. The add below is done by hand, so parent
    // may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.feed_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FeedLikeBinding(root);
  }
}
