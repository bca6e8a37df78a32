/*
 * Holds the prop panel's root, its left and right frames and its content layout as final
 * references. There is no inflate or bind factory, so whatever builds it must find the four views
 * itself and pass them to the constructor. getRoot returns the outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The prop panel (fragment_prop): the general strip's frame and the magic strip's frame. */
public final class FragmentPropBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ConstraintLayout contentLayout;

  public FragmentPropBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
