/*
 * Binds fragment_friend_recommend to typed fields. inflate produces the tree without a parent and
 * casts its root to FrameLayout. The constructor then finds the empty view, the recommender
 * picture, the title, two description texts and the confirm text inside it.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class FragmentFriendRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View viewEmpty;

  @NonNull
  public final ImageView ivDefaultRecommender;

  @NonNull
  public final TextView tvDefaultRecommendTitle;

  @NonNull
  public final TextView tvSrcDesc;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvSure;

  /**
   * Public, so a FrameLayout inflated elsewhere from the same layout can be wrapped too. The ids
   * here use underscore names such as view_empty.
   */
  public FragmentFriendRecommendBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.viewEmpty = rootView.findViewById(R.id.view_empty);
    this.ivDefaultRecommender = rootView.findViewById(R.id.iv_default_recommender);
    this.tvDefaultRecommendTitle = rootView.findViewById(R.id.tv_default_recommend_title);
    this.tvSrcDesc = rootView.findViewById(R.id.tv_src_desc);
    this.tvDes = rootView.findViewById(R.id.tv_des);
    this.tvSure = rootView.findViewById(R.id.tv_sure);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML size is applied only once it is added to a container. The
    // cast needs a FrameLayout root element.
    return new FragmentFriendRecommendBinding((FrameLayout) inflater.inflate(R.layout.fragment_friend_recommend, null, false));
  }
}
