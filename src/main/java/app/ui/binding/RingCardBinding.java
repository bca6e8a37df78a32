/*
 * Holds a ConstraintLayout root with a cover image, a divider and a label. The caller supplies all
 * of them, since the class does no lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.view.RoundCornerImageView;

public final class RingCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerImageView cover;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  /**
   * Stores each view as given, with no null check on any of them.
   */
  public RingCardBinding(@NonNull ConstraintLayout rootView, @NonNull RoundCornerImageView cover,
      @NonNull View divider, @NonNull TextView label) {
    this.rootView = rootView;
    this.cover = cover;
    this.divider = divider;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
