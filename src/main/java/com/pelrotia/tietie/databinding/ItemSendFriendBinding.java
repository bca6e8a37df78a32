/*
 * Wraps an item view that already exists. bind is the only way in, and it runs findViewById once
 * for each of the four child ids under the given root, so this binding never inflates anything
 * itself.
 */
package com.pelrotia.tietie.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class ItemSendFriendBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View vBg;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final View vMantle;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so every instance comes through bind.
   */
  private ItemSendFriendBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.vBg = rootView.findViewById(R.id.v_bg);
    this.ivHead = rootView.findViewById(R.id.iv_head);
    this.vMantle = rootView.findViewById(R.id.v_mantle);
    this.tvName = rootView.findViewById(R.id.tv_name);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendFriendBinding bind(@NonNull View rootView) {
    return new ItemSendFriendBinding(rootView);
  }
}
