/*
 * Binds an already inflated sent picture-and-text message row to final view references. bind is
 * the factory. It looks up the seven child views by ID in a fixed order, and only when all are
 * found builds the binding with the row itself as root. The first ID that is not found is turned
 * into a NullPointerException naming that view.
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

import com.pelrotia.tietie.R;

/**
 * View references of item_image_text_send: a sent picture-and-text message with its send and failure status.
 */
public final class ItemImageTextSendBinding implements ViewBinding {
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

  public ItemImageTextSendBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentContainer, @NonNull CircleImageView ivAvatar, @NonNull ImageView ivMessageImage, @NonNull TextView tvMessageContent, @NonNull TextView tvMessageTime, @NonNull MessageFailView viewFailStatus, @NonNull MessageStatusView viewStatus) {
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

  /**
   * Each step stores the ID it is about to look up in id before calling findViewById. When a
   * lookup returns null, the labeled break leaves the block with id still holding that view's ID.
   * The step order therefore decides which ID is reported. For example, if both iv_avatar and
   * tv_message_time were absent, the message names iv_avatar, because the break happens at the
   * second lookup and later ones never run. The root is cast to ConstraintLayout only at the end.
   */
  @NonNull
  public static ItemImageTextSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = (ConstraintLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.iv_message_image;
      ImageView ivMessageImage = (ImageView) rootView.findViewById(id);
      if (ivMessageImage == null) {
        break missingId;
      }
      id = R.id.tv_message_content;
      TextView tvMessageContent = (TextView) rootView.findViewById(id);
      if (tvMessageContent == null) {
        break missingId;
      }
      id = R.id.tv_message_time;
      TextView tvMessageTime = (TextView) rootView.findViewById(id);
      if (tvMessageTime == null) {
        break missingId;
      }
      id = R.id.view_fail_status;
      MessageFailView viewFailStatus = (MessageFailView) rootView.findViewById(id);
      if (viewFailStatus == null) {
        break missingId;
      }
      id = R.id.view_status;
      MessageStatusView viewStatus = (MessageStatusView) rootView.findViewById(id);
      if (viewStatus == null) {
        break missingId;
      }
      return new ItemImageTextSendBinding((ConstraintLayout) rootView, contentContainer, ivAvatar, ivMessageImage, tvMessageContent, tvMessageTime, viewFailStatus, viewStatus);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the exception text shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
