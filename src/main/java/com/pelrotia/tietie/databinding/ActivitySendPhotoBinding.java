/*
 * Holds typed references to the views of the send-photo screen, each found once by id when the
 * binding is built from the inflated layout. A caller creates it through inflate and gives
 * getRoot() to the activity as its content. It then works on the public fields: the back button,
 * the empty state with its go-to button, the mixed row layout, the friend list frame and its
 * recycler, and the send text.
 */
package com.pelrotia.tietie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.friend.send.MixedRowLayout;

public final class ActivitySendPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView btnGoto;

  @NonNull
  public final MixedRowLayout mixedLayout;

  @NonNull
  public final FrameLayout clFriendList;

  @NonNull
  public final RecyclerView rvFriend;

  @NonNull
  public final TextView tvSend;

  /**
   * Every field is looked up inside rootView, so rootView must be the inflated activity_send_photo
   * tree. findViewById is generic, so if a view of another type sits under one of these ids, the
   * implicit cast throws ClassCastException here.
   */
  public ActivitySendPhotoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.llEmpty = rootView.findViewById(R.id.ll_empty);
    this.btnGoto = rootView.findViewById(R.id.btn_goto);
    this.mixedLayout = rootView.findViewById(R.id.mixed_layout);
    this.clFriendList = rootView.findViewById(R.id.cl_friend_list);
    this.rvFriend = rootView.findViewById(R.id.rv_friend);
    this.tvSend = rootView.findViewById(R.id.tv_send);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_width and layout_height cannot become layout
    // params yet; they come from whatever container later receives it, such as setContentView. The
    // cast needs the layout's root element to be a LinearLayout.
    return new ActivitySendPhotoBinding((LinearLayout) inflater.inflate(R.layout.activity_send_photo, null, false));
  }
}
