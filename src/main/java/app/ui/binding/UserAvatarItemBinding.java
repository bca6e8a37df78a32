/*
 * Holds a user row's views under a ConstraintLayout root: a circular avatar, an SVGA effect view,
 * an icon, and level, nickname and time texts. The views are stored as passed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.tietie.view.CircleImageView;

public final class UserAvatarItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MomoSVGAImageView effectView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final TextView timeText;

  /**
   * contentLayout comes before the images, and iconView comes before avatarView. The three
   * TextViews run levelText, nickNameText, timeText. A call in another order still compiles but
   * binds the wrong views.
   */
  public UserAvatarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconView,
      @NonNull CircleImageView avatarView, @NonNull MomoSVGAImageView effectView,
      @NonNull TextView levelText, @NonNull TextView nickNameText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.effectView = effectView;
    this.iconView = iconView;
    this.levelText = levelText;
    this.nickNameText = nickNameText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
