/*
 * bind takes a view that is already inflated and passes the root and thirteen children to the
 * constructor. The constructor stores each child under the field named for its id, and getRoot
 * returns the root. The constructor's parameter names differ from its fields, so the mapping works
 * by position alone.
 */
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

import com.pelrotia.tietie.R;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.tietie.album.single.feed.view.GestureImageView;
import com.pelrotia.tietie.view.RoundCornerFrameLayout;

/**
 * The photo or video card of a feed page (layout fragment_feed_theme1): picture, video container,
 * like animation and tip, and the face-match button. The constructor does no lookups and no null
 * checks; bind looks the views up by the ids named as the fields.
 */
public final class PhotoCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cvLossFace;

  @NonNull
  public final ImageView ivLikeTip;

  @NonNull
  public final TextView tvLikeTip;

  @NonNull
  public final FrameLayout flH5;

  @NonNull
  public final MomoSVGAImageView svgFeed;

  @NonNull
  public final RoundCornerFrameLayout flContent;

  @NonNull
  public final ImageView ivSinglePic;

  @NonNull
  public final TextView tvLossFace;

  @NonNull
  public final ImageView likeGuideShadow;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final GestureImageView giv;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final Space spacer;

  /**
   * Position decides each field. The three ImageView arguments in a row fill ivLikeTip,
   * ivSinglePic and likeGuideShadow, and moreButton comes later, after svgFeed and spacer. The
   * TextViews fill tvLikeTip and then tvLossFace, and the last argument fills videoContainer.
   */
  public PhotoCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull RoundCornerFrameLayout imageFrame, @NonNull FrameLayout bottomFrame,
      @NonNull GestureImageView photoView, @NonNull ImageView closeButton,
      @NonNull ImageView likeButton, @NonNull ImageView downloadButton,
      @NonNull MomoSVGAImageView effectView, @NonNull Space spacer,
      @NonNull ImageView moreButton, @NonNull TextView countText, @NonNull TextView nameText,
      @NonNull FrameLayout overlayFrame) {
    this.rootView = rootView;
    this.cvLossFace = cardView;
    this.ivLikeTip = closeButton;
    this.tvLikeTip = countText;
    this.flH5 = bottomFrame;
    this.svgFeed = effectView;
    this.flContent = imageFrame;
    this.ivSinglePic = likeButton;
    this.tvLossFace = nameText;
    this.likeGuideShadow = downloadButton;
    this.videoContainer = overlayFrame;
    this.giv = photoView;
    this.moreButton = moreButton;
    this.spacer = spacer;
  }

  /**
   * The root cast throws ClassCastException if the given view is not a ConstraintLayout.
   */
  @NonNull
  public static PhotoCardBinding bind(@NonNull View root) {
    // The ids must follow the constructor's parameter order. For example, ivLikeTip, ivSinglePic
    // and likeGuideShadow are all ImageViews, so reordering them compiles yet swaps the views.
    return new PhotoCardBinding((ConstraintLayout) root, root.findViewById(R.id.cvLossFace),
        root.findViewById(R.id.flContent), root.findViewById(R.id.flH5), root.findViewById(R.id.giv),
        root.findViewById(R.id.ivLikeTip), root.findViewById(R.id.ivSinglePic),
        root.findViewById(R.id.likeGuideShadow), root.findViewById(R.id.svgFeed),
        root.findViewById(R.id.spacer), root.findViewById(R.id.moreButton),
        root.findViewById(R.id.tvLikeTip), root.findViewById(R.id.tvLossFace),
        root.findViewById(R.id.videoContainer));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
