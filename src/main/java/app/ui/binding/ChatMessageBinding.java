/*
 * Holds six final references, each supplied by the caller: the ConstraintLayout root, a bubble
 * LinearLayout, avatar, image, timeText and a nested UserExtraBinding. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.view.CircleImageView;
import com.pelrotia.tietie.view.RoundCornerImageView;

public final class ChatMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bubble;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final RoundCornerImageView image;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final UserExtraBinding userExtra;

  /**
   * Performs no lookups or checks. The caller must pass an already-built UserExtraBinding together
   * with the views.
   */
  public ChatMessageBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bubble,
      @NonNull CircleImageView avatar, @NonNull RoundCornerImageView image,
      @NonNull TextView timeText, @NonNull UserExtraBinding userExtra) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.avatar = avatar;
    this.image = image;
    this.timeText = timeText;
    this.userExtra = userExtra;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
