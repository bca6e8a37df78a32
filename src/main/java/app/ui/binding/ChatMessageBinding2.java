/*
 * Binds one chat message row. bind takes a view that is already inflated, looks up seven required
 * children by id and builds the binding, or throws if any child is missing. The constructor only
 * stores references, and getRoot returns the row's root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.chat.view.MessageFailView;
import com.pelrotia.tietie.chat.view.MessageStatusView;
import com.pelrotia.tietie.view.CircleImageView;

public final class ChatMessageBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final MessageFailView failStatus;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final MessageStatusView status;

  /**
   * contentContainer comes before avatar, and messageContent comes before messageTime. Both of
   * those are TextViews, so swapping them compiles without any error.
   */
  public ChatMessageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull CircleImageView avatar,
      @NonNull ImageView messageImage, @NonNull TextView messageContent,
      @NonNull TextView messageTime, @NonNull MessageFailView failStatus,
      @NonNull MessageStatusView status) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.avatar = avatar;
    this.messageImage = messageImage;
    this.messageContent = messageContent;
    this.messageTime = messageTime;
    this.failStatus = failStatus;
    this.status = status;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup break out while id still holds the id just tried,
    // so the code after the block knows which one failed. A complete run returns from inside the
    // block and never reaches that code.
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_message_image;
      ImageView messageImage = rootView.findViewById(id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextView messageContent = rootView.findViewById(id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView messageTime = rootView.findViewById(id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.view_fail_status;
      MessageFailView failStatus = rootView.findViewById(id);
      if (failStatus == null) {
        break missingId;
      }

      id = R.id.view_status;
      MessageStatusView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ChatMessageBinding2((ConstraintLayout) rootView, contentContainer, avatar,
          messageImage, messageContent, messageTime, failStatus, status);
    }
    // getResourceName turns the numeric id into its full name for the message. For example, a row
    // lacking view_status fails with a name ending in id/view_status.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces any result, so a caller never receives a partly bound row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
