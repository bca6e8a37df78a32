package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.base.BottomDragLayout;
import com.pelrotia.tietie.view.RoundCornerFrameLayout;

/**
 * The root is a BottomDragLayout rather than a stock layout, so getRoot() returns that view.
 */
public final class BottomDragBinding2 implements ViewBinding {
  @NonNull
  public final BottomDragLayout rootView;

  @NonNull
  public final ConstraintLayout bottomFrame;

  @NonNull
  public final RoundCornerFrameLayout cardSvga;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * A ConstraintLayout Group sets visibility for every view it references, so changing it can
   * override visibility set on those views individually.
   */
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
   * Parameter order differs from field order. imgFrame and contentFrame are adjacent FrameLayouts,
   * and imgShare and viewCardCover are adjacent ImageViews.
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
}
