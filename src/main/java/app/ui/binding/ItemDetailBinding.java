/*
 * Holds a ConstraintLayout root with a content layout, frame, avatar, action bar and title. Every
 * view is supplied by the caller, since the class performs no lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final TextView title;

  /**
   * Stores each argument in the field of the same name without checking it. The two
   * ConstraintLayout parameters share a type, so passing them in swapped order compiles and goes
   * unnoticed.
   */
  public ItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frame,
      @NonNull ImageView avatar, @NonNull LinearLayout actionBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frame = frame;
    this.avatar = avatar;
    this.actionBar = actionBar;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
