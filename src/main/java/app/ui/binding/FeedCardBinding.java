/*
 * Holds the views of a feed card under a LinearLayout root: a cover image in an aspect-ratio
 * frame, a rounded card frame, an icon, five texts, a footer layout and an overlay frame. The
 * constructor stores the views the caller passes, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.view.FixAspectRatioFrameLayout;
import com.pelrotia.tietie.view.RoundCornerFrameLayout;

public final class FeedCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundCornerFrameLayout cardFrame;

  @NonNull
  public final TextView countText;

  @NonNull
  public final FixAspectRatioFrameLayout coverFrame;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * countText comes first among the TextViews. The others arrive later in a run of descText,
   * nameText, timeText and titleText, and coverImage comes before iconImage. Position, not name,
   * decides which view each field gets, so callers must match this order exactly.
   */
  public FeedCardBinding(@NonNull LinearLayout rootView, @NonNull TextView countText,
      @NonNull ImageView coverImage, @NonNull ImageView iconImage,
      @NonNull FixAspectRatioFrameLayout coverFrame, @NonNull RoundCornerFrameLayout cardFrame,
      @NonNull LinearLayout footerLayout, @NonNull TextView descText, @NonNull TextView nameText,
      @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull FrameLayout overlayFrame) {
    this.rootView = rootView;
    this.cardFrame = cardFrame;
    this.countText = countText;
    this.coverFrame = coverFrame;
    this.coverImage = coverImage;
    this.descText = descText;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.overlayFrame = overlayFrame;
    this.nameText = nameText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
