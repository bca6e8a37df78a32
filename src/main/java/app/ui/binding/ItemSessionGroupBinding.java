/*
 * Binds an inflated group-chat row of the session list to final references to its avatar, name,
 * preview text, time and unread count. bind checks the five children in that order under the given
 * root. If every one is found, it builds the binding with the root cast to LinearLayout. Otherwise
 * it throws, naming the first ID that was not found.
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
 * View references of item_session_group: a group chat of the session list.
 */
public final class ItemSessionGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnread;

  public ItemSessionGroupBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView previewText, @NonNull TextView tvTime, @NonNull TextView tvUnread) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.previewText = previewText;
    this.tvTime = tvTime;
    this.tvUnread = tvUnread;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The lookups stop at the first null. For example, a row lacking both tv_time and tv_unread
   * reports only tv_time, because the break happens before tv_unread is ever looked up.
   */
  @NonNull
  public static ItemSessionGroupBinding bind(@NonNull View rootView) {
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
      id = R.id.preview_text;
      TextView previewText = (TextView) rootView.findViewById(id);
      if (previewText == null) {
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
      return new ItemSessionGroupBinding((LinearLayout) rootView, ivAvatar, tvName, previewText, tvTime, tvUnread);
    }
    // id still holds the ID of the failed lookup, so the exception names exactly one view even
    // when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
