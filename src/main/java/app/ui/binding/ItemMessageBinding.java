/*
 * Holds a ConstraintLayout root with a content layout, two images, an action row and two texts.
 * All are supplied by the caller, since the class does no lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * image1 and image2 share a type, as do text1 and text2. Swapping either pair in the call
   * compiles and wires the wrong view, and nothing here checks for null.
   */
  public ItemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull LinearLayout actionRow, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.image1 = image1;
    this.image2 = image2;
    this.actionRow = actionRow;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
