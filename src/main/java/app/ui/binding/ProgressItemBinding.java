/*
 * Holds a progress row's views under a ConstraintLayout root: an icon, a progress bar in a frame,
 * a divider and four texts, stored as the caller passes them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProgressItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The TextView arguments map by position, not by name. codeText fills subtitleText, descText
   * fills titleText, progressText fills percentText and statusText fills statusText. Reordering
   * them still compiles.
   */
  public ProgressItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView codeText,
      @NonNull TextView descText, @NonNull View divider, @NonNull ImageView iconImage,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout progressFrame,
      @NonNull TextView progressText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconImage = iconImage;
    this.percentText = progressText;
    this.progressBar = progressBar;
    this.progressFrame = progressFrame;
    this.statusText = statusText;
    this.subtitleText = codeText;
    this.titleText = descText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
