/*
 * Builds a binding from an existing view tree. bind looks up six child views by id and builds a
 * nested UserExtraBinding from the view with id userExtra. The first missing id stops bind with a
 * NullPointerException that names that id, so a layout that drops or renames one of these views
 * fails at bind time rather than later.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.view.CircleImageView;

public final class ChatItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageTime;

  /**
   * Built by UserExtraBinding.bind from the userExtra child, so its root is that child view, not
   * this binding's rootView.
   */
  @NonNull
  public final UserExtraBinding userExtra;

  public ChatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout contentContainer,
      @NonNull CircleImageView avatar, @NonNull ImageView messageImage,
      @NonNull TextView messageContent, @NonNull TextView messageTime,
      @NonNull UserExtraBinding userExtra) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.contentContainer = contentContainer;
    this.avatar = avatar;
    this.messageImage = messageImage;
    this.messageContent = messageContent;
    this.messageTime = messageTime;
    this.userExtra = userExtra;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is cast to ConstraintLayout only in the final return, so a root of another type
   * throws ClassCastException after every lookup has already succeeded.
   */
  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    // A break leaves this labeled block, skips the return and reaches the throw with id still set
    // to the failed lookup. For example, if tv_message_content is absent, id equals
    // R.id.tv_message_content and the message names that entry.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = (ConstraintLayout) rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = (ConstraintLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView avatar = (CircleImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_message_image;
      ImageView messageImage = (ImageView) rootView.findViewById(id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextView messageContent = (TextView) rootView.findViewById(id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView messageTime = (TextView) rootView.findViewById(id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.userExtra;
      // Kept as a plain View here because UserExtraBinding.bind does the rest: it casts the view
      // to ConstraintLayout and checks tvName and tvStatus, throwing its own NullPointerException
      // for either.
      View userExtra = rootView.findViewById(id);
      if (userExtra == null) {
        break missingId;
      }
      UserExtraBinding binding_userExtra = UserExtraBinding.bind(userExtra);

      return new ChatItemBinding((ConstraintLayout) rootView, clContent, contentContainer, avatar,
          messageImage, messageContent, messageTime, binding_userExtra);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the exact
    // view, and no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
