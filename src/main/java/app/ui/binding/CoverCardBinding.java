/*
 * Holds the views of a cover card under a ConstraintLayout root: a title image, an icon, two
 * texts, an SVGA view, a rounded frame and five Space views named as guidelines. The constructor
 * only stores what the caller found, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.tietie.view.RoundCornerFrameLayout;

public final class CoverCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space bottomGuideline;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Space centerGuideline;

  @NonNull
  public final Space leftGuideline;

  @NonNull
  public final Space rightGuideline;

  @NonNull
  public final RoundCornerFrameLayout svgaFrame;

  @NonNull
  public final ImageView titleCover;

  @NonNull
  public final TextView titleDescText;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MomoSVGAImageView titleView;

  @NonNull
  public final Space topGuideline;

  /**
   * The parameter order differs from the field order. The Space guidelines are split: bottom and
   * center come first, while left, right and top follow titleView. titleDescText and titleText,
   * both TextViews, come last. Same-typed neighbours such as titleCover and titleIcon bind
   * wrongly, with no compile error, if swapped.
   */
  public CoverCardBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomGuideline,
      @NonNull Space centerGuideline, @NonNull ConstraintLayout contentLayout,
      @NonNull RoundCornerFrameLayout svgaFrame, @NonNull ImageView titleCover,
      @NonNull ImageView titleIcon, @NonNull MomoSVGAImageView titleView,
      @NonNull Space leftGuideline, @NonNull Space rightGuideline, @NonNull Space topGuideline,
      @NonNull TextView titleDescText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.contentLayout = contentLayout;
    this.centerGuideline = centerGuideline;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.svgaFrame = svgaFrame;
    this.titleCover = titleCover;
    this.titleDescText = titleDescText;
    this.titleIcon = titleIcon;
    this.titleText = titleText;
    this.titleView = titleView;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
