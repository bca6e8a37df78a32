package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.tietie.album.single.feed.view.GestureImageView;
import com.pelrotia.tietie.view.RoundCornerFrameLayout;

/**
 * Reference holder for the photo card. It does no lookups and no null checks.
 */
public final class PhotoCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final MomoSVGAImageView effectView;

  @NonNull
  public final RoundCornerFrameLayout imageFrame;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final GestureImageView photoView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final Space spacer;

  /**
   * Long positional list with runs of the same type. closeButton, likeButton and downloadButton
   * are consecutive ImageViews, with moreButton a fourth after spacer. countText precedes
   * nameText. bottomFrame here and overlayFrame last are both FrameLayout. A wrong order still
   * compiles.
   */
  public PhotoCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull RoundCornerFrameLayout imageFrame, @NonNull FrameLayout bottomFrame,
      @NonNull GestureImageView photoView, @NonNull ImageView closeButton,
      @NonNull ImageView likeButton, @NonNull ImageView downloadButton,
      @NonNull MomoSVGAImageView effectView, @NonNull Space spacer,
      @NonNull ImageView moreButton, @NonNull TextView countText, @NonNull TextView nameText,
      @NonNull FrameLayout overlayFrame) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.closeButton = closeButton;
    this.countText = countText;
    this.bottomFrame = bottomFrame;
    this.effectView = effectView;
    this.imageFrame = imageFrame;
    this.likeButton = likeButton;
    this.nameText = nameText;
    this.downloadButton = downloadButton;
    this.overlayFrame = overlayFrame;
    this.photoView = photoView;
    this.moreButton = moreButton;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
