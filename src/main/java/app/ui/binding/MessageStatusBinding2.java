/*
 * Holds a ConstraintLayout root with an avatar, an image, a text, a fail view and a status view.
 * The caller supplies all of them, since the class has no inflate or bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.chat.view.MessageFailView;
import com.pelrotia.tietie.chat.view.MessageStatusView;
import com.pelrotia.tietie.view.CircleImageView;
import com.pelrotia.tietie.view.RoundCornerImageView;

public final class MessageStatusBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final RoundCornerImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final MessageFailView failView;

  @NonNull
  public final MessageStatusView statusView;

  public MessageStatusBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull RoundCornerImageView image, @NonNull TextView text,
      @NonNull MessageFailView failView, @NonNull MessageStatusView statusView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.image = image;
    this.text = text;
    this.failView = failView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
