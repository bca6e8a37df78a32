/*
 * Binds fragment_feed_like. inflate builds the tree and adds it to a parent if asked. The private
 * constructor finds nine views inside it: the comment card with its picture, video container,
 * avatar, name, time and close button, then the refresh header and the luaRoot frame. Because the
 * constructor is private, inflate is the only entry point.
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
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.RefreshHead;

/** The like-and-comment page of a feed (fragment_feed_like): the photo card with its owner over the Lua page. */
public final class FragmentFeedLikeBinding implements ViewBinding {
  @NonNull public final FrameLayout mlRoot;
  @NonNull public final ConstraintLayout clComment;
  @NonNull public final ImageView ivSinglePic;
  @NonNull public final FrameLayout videoContainer;
  @NonNull public final ImageView ivHead;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvTime;
  @NonNull public final ImageView ivClose;
  @NonNull public final RefreshHead refreshHead;
  /**
   * Typed as FrameLayout, so another view tree can be placed into it as a child.
   */
  @NonNull public final FrameLayout luaRoot;

  /**
   * The root is cast to FrameLayout, so the layout's root element must be one.
   */
  private FragmentFeedLikeBinding(View root) {
    mlRoot = (FrameLayout) root;
    clComment = root.findViewById(R.id.clComment);
    ivSinglePic = root.findViewById(R.id.ivSinglePic);
    videoContainer = root.findViewById(R.id.videoContainer);
    ivHead = root.findViewById(R.id.ivHead);
    tvName = root.findViewById(R.id.tvName);
    tvTime = root.findViewById(R.id.tvTime);
    ivClose = root.findViewById(R.id.ivClose);
    refreshHead = root.findViewById(R.id.refreshHead);
    luaRoot = root.findViewById(R.id.luaRoot);
  }

  @Override
  @NonNull
  public View getRoot() {
    return mlRoot;
  }

  @NonNull
  public static FragmentFeedLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root instead of the parent. A null parent is allowed
    // only when attachToParent is false, since the add below uses it.
    View root = inflater.inflate(R.layout.fragment_feed_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentFeedLikeBinding(root);
  }
}
