/*
 * Binds the activity_single_feed layout. inflate builds the view tree, finds the content frame and
 * back button by id, and passes the root in twice, as rootView and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class FrameDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  public FrameDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameContainer,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflated with no parent and not attached, so the caller must add getRoot() itself.
   */
  @NonNull
  public static FrameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_single_feed, null, false);
    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. flContent
    // fills frameContainer and ivBack fills closeButton, in the constructor's order.
    return new FrameDialogBinding((ConstraintLayout) root, (ConstraintLayout) root,
        root.findViewById(R.id.flContent), root.findViewById(R.id.ivBack));
  }
}
