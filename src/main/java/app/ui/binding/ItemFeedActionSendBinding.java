/*
 * Holds final references to the views of a sent feed-action chat item: avatar, message image, text
 * and time in a content container, plus a status view and a failure view. Its eight fields match
 * ItemImageTextSendBinding one for one, but this class has no bind or inflate factory. The caller
 * must look up every view and pass them to the constructor, and getRoot returns the outer
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pelrotia.tietie.chat.view.MessageFailView;
import com.pelrotia.tietie.chat.view.MessageStatusView;
import com.pelrotia.tietie.view.CircleImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references of item_feed_action_send: a sent feed action with its send and failure status.
 */
public final class ItemFeedActionSendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivMessageImage;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final MessageFailView viewFailStatus;

  @NonNull
  public final MessageStatusView viewStatus;

  public ItemFeedActionSendBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentContainer, @NonNull CircleImageView ivAvatar, @NonNull ImageView ivMessageImage, @NonNull TextView tvMessageContent, @NonNull TextView tvMessageTime, @NonNull MessageFailView viewFailStatus, @NonNull MessageStatusView viewStatus) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ivAvatar = ivAvatar;
    this.ivMessageImage = ivMessageImage;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageTime = tvMessageTime;
    this.viewFailStatus = viewFailStatus;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
