package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.tietie.view.RoundCornerFrameLayout;

/**
 * Reference holder for a card item. It assigns fields only.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MomoSVGAImageView effectView;

  @NonNull
  public final RoundCornerFrameLayout frameView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View touchMask;

  @NonNull
  public final ImageView userImage;

  /**
   * Runs of the same type make order significant. actionImage and arrowImage are adjacent
   * ImageViews, subtitleText precedes titleText, and badgeImage and bottomLayout come last, after
   * touchMask, unlike their place among the fields. rootView, contentLayout and bottomLayout are
   * all ConstraintLayout.
   */
  public CardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerFrameLayout frameView, @NonNull FrameLayout contentFrame,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView actionImage,
      @NonNull ImageView arrowImage, @NonNull MomoSVGAImageView effectView,
      @NonNull ImageView userImage, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull View touchMask, @NonNull ImageView badgeImage,
      @NonNull ConstraintLayout bottomLayout) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.arrowImage = arrowImage;
    this.badgeImage = badgeImage;
    this.bottomLayout = bottomLayout;
    this.contentFrame = contentFrame;
    this.contentLayout = contentLayout;
    this.effectView = effectView;
    this.frameView = frameView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.touchMask = touchMask;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
