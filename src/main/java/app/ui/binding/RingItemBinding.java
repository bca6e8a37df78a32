/*
 * Holds a ConstraintLayout root with an inner content layout, a RingView and a divider, all
 * supplied by the caller.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.view.RingView;

public final class RingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RingView ring;

  @NonNull
  public final View divider;

  /**
   * rootView and contentLayout share a type, so a swap in the call compiles without complaint.
   */
  public RingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull RingView ring, @NonNull View divider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ring = ring;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
