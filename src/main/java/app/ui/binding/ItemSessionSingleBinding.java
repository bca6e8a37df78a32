/*
 * Binds an inflated single-chat row of the session list to final references to its avatar, name,
 * last message, time, unread count and remind view. bind resolves the six children in that order
 * under the given root. When none is null, it builds the binding with the root cast to
 * LinearLayout. The first null lookup ends the search and raises a NullPointerException carrying
 * that view's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;
import com.pelrotia.tietie.view.CircleImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * View references of item_session_single: a single chat of the session list with its remind button.
 */
public final class ItemSessionSingleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnread;

  @NonNull
  public final TextView remindView;

  public ItemSessionSingleBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvMessage, @NonNull TextView tvTime, @NonNull TextView tvUnread, @NonNull TextView remindView) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvUnread = tvUnread;
    this.remindView = remindView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This differs from the group row's bind in two ways: it looks up tv_message instead of
   * preview_text, and it adds a remind_view step at the end. A layout that satisfies the group
   * binding does not by that alone satisfy this one. Both still share iv_avatar, tv_name, tv_time
   * and tv_unread.
   */
  @NonNull
  public static ItemSessionSingleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_message;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }
      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tv_unread;
      TextView tvUnread = (TextView) rootView.findViewById(id);
      if (tvUnread == null) {
        break missingId;
      }
      // remind_view is checked last, so it is reported only when all five earlier views were
      // found.
      id = R.id.remind_view;
      TextView remindView = (TextView) rootView.findViewById(id);
      if (remindView == null) {
        break missingId;
      }
      return new ItemSessionSingleBinding((LinearLayout) rootView, ivAvatar, tvName, tvMessage, tvTime, tvUnread, remindView);
    }
    // This is the same reporting path as the other bind methods: id names the lookup that broke
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
