/*
 * Holds two RoundCornerImageViews under a ConstraintLayout root, stored as passed with no lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.view.RoundCornerImageView;

public final class ImagePairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerImageView imgLeft;

  @NonNull
  public final RoundCornerImageView imgRight;

  /**
   * The first image argument becomes imgLeft and the second becomes imgRight. Both share a type,
   * so a swapped call still compiles.
   */
  public ImagePairBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerImageView filterCardImg, @NonNull RoundCornerImageView itemCardImg) {
    this.rootView = rootView;
    this.imgLeft = filterCardImg;
    this.imgRight = itemCardImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
