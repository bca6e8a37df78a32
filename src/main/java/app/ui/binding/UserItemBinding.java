/*
 * Holds a user row's views under a ConstraintLayout root: arrow and cancel images, a content
 * layout, and info, status and name texts, stored as passed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView nameText;

  /**
   * arrowImage comes before cancelButton, and the texts run infoText, statusText, nameText.
   * Same-typed arguments given in another order compile but bind the wrong views.
   */
  public UserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView arrowImage,
      @NonNull ImageView cancelButton, @NonNull TextView infoText, @NonNull TextView statusText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.infoText = infoText;
    this.statusText = statusText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
