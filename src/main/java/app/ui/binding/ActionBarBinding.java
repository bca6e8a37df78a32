/*
 * Holds the views of an action bar under a ConstraintLayout root: two side frames, an image and a
 * divider. The caller passes in views it already has, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActionBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ImageView titleView;

  /**
   * Arguments map to fields by position, not by name: the ImageView parameter fills titleView,
   * layoutAction fills actionLayout and titleDivider fills divider.
   */
  public ActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout leftFrame, @NonNull ImageView rightView,
      @NonNull FrameLayout rightFrame, @NonNull ConstraintLayout layoutAction,
      @NonNull View titleDivider) {
    this.rootView = rootView;
    this.actionLayout = layoutAction;
    this.divider = titleDivider;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.titleView = rightView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
