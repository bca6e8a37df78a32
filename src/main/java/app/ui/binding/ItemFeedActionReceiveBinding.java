/*
 * Holds final references to the views of a received feed-action chat item. These are the avatar,
 * message text, image and time, the replied-to feed preview with its image, text and container,
 * and the reply-props label in its own container. There is no factory here. Whoever builds it must
 * obtain all eleven views plus the nested UserExtraBinding and pass them to the constructor.
 * getRoot returns the outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pelrotia.tietie.view.CircleImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references of item_feed_action_receive: a received feed action with its reply and props parts.
 */
public final class ItemFeedActionReceiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clReplyProps;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView itemIvReplyFeed;

  @NonNull
  public final TextView itemTvReplyFeed;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivMessageImage;

  @NonNull
  public final ConstraintLayout replayFeedContainer;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvReplyProps;

  /**
   * Unlike the other fields this is a binding, not a view. The caller constructs it separately and
   * hands it in with the rest.
   */
  @NonNull
  public final UserExtraBinding userExtra;

  public ItemFeedActionReceiveBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clReplyProps, @NonNull ConstraintLayout contentContainer, @NonNull ImageView itemIvReplyFeed, @NonNull TextView itemTvReplyFeed, @NonNull CircleImageView ivAvatar, @NonNull ImageView ivMessageImage, @NonNull ConstraintLayout replayFeedContainer, @NonNull TextView tvMessageContent, @NonNull TextView tvMessageTime, @NonNull TextView tvReplyProps, @NonNull UserExtraBinding userExtra) {
    this.rootView = rootView;
    this.clReplyProps = clReplyProps;
    this.contentContainer = contentContainer;
    this.itemIvReplyFeed = itemIvReplyFeed;
    this.itemTvReplyFeed = itemTvReplyFeed;
    this.ivAvatar = ivAvatar;
    this.ivMessageImage = ivMessageImage;
    this.replayFeedContainer = replayFeedContainer;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageTime = tvMessageTime;
    this.tvReplyProps = tvReplyProps;
    this.userExtra = userExtra;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
