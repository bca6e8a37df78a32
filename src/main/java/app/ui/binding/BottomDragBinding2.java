/*
 * Binds the views of the activity_school_publish layout, whose root is a BottomDragLayout. inflate
 * inflates the layout, looks up nine children and passes them to the constructor, which stores
 * them as given. It then sets four more public fields after construction. Each findViewById result
 * is stored as returned, so an id absent from the layout gives a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.base.BottomDragLayout;
import com.pelrotia.tietie.view.RoundCornerFrameLayout;

public final class BottomDragBinding2 implements ViewBinding {
  @NonNull
  public final BottomDragLayout rootView;

  @NonNull
  public final ConstraintLayout bottomFrame;

  @NonNull
  public final RoundCornerFrameLayout cardSvga;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Group group;

  @NonNull
  public final FrameLayout imgFrame;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewCardCover;

  /**
   * The school publish sheet's own views, set by inflate: the draggable card, the frame above the
   * camera, the close button and the extra frame that hosts the text editors.
   */
  public FrameLayout cardFrame;

  public FrameLayout topFrame;

  public ImageView closeButton;

  public FrameLayout flExtraFrame;

  /**
   * The two FrameLayout arguments come in the order imgFrame, contentFrame, and the two ImageViews
   * in the order imgShare, viewCardCover. Swapping either pair still compiles but binds each view
   * to the other's field.
   */
  public BottomDragBinding2(@NonNull BottomDragLayout rootView,
      @NonNull ConstraintLayout bottomFrame, @NonNull FrameLayout imgFrame,
      @NonNull FrameLayout contentFrame, @NonNull Group group, @NonNull ImageView imgShare,
      @NonNull ImageView viewCardCover, @NonNull RoundCornerFrameLayout cardSvga,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.cardSvga = cardSvga;
    this.contentFrame = contentFrame;
    this.group = group;
    this.imgFrame = imgFrame;
    this.imgShare = imgShare;
    this.viewCardCover = viewCardCover;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent and is not attached, so the caller must add getRoot() to a
   * window or container itself.
   */
  @NonNull
  public static BottomDragBinding2 inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_school_publish, null, false);
    // The cast throws ClassCastException if the layout's root is not a BottomDragLayout. The ids
    // follow the constructor's parameter order one to one.
    BottomDragBinding2 binding = new BottomDragBinding2((BottomDragLayout) root,
        root.findViewById(R.id.bottomFrame), root.findViewById(R.id.imgFrame),
        root.findViewById(R.id.contentFrame), root.findViewById(R.id.group),
        root.findViewById(R.id.imgShare), root.findViewById(R.id.viewCardCover),
        root.findViewById(R.id.cardSvga), root.findViewById(R.id.tvTitle));
    // These four fields are assigned only here, after the constructor returns, which is why they
    // are neither final nor @NonNull. A binding built through the constructor alone leaves all
    // four null.
    binding.cardFrame = root.findViewById(R.id.cardFrame);
    binding.topFrame = root.findViewById(R.id.topFrame);
    binding.closeButton = root.findViewById(R.id.closeButton);
    binding.flExtraFrame = root.findViewById(R.id.flExtraFrame);
    return binding;
  }
}
