/*
 * Binds one inflated share-target cell to its icon and name views. bind checks ivIcon and then
 * tvName under the given root. It builds the binding only when both exist, with the root cast to
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * One share target of a share list (item_share): its icon and its name.
 */
public final class ItemShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivIcon;
  @NonNull
  public final TextView tvName;

  public ItemShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Nested ifs take the place of the labeled block used elsewhere, but the rule is the same. id
   * moves on to tvName only after ivIcon is found, so a failed ivIcon lookup reports ivIcon and a
   * failed tvName lookup reports tvName.
   */
  @NonNull
  public static ItemShareBinding bind(@NonNull View rootView) {
    int id = R.id.ivIcon;
    ImageView ivIcon = (ImageView) rootView.findViewById(id);
    if (ivIcon != null) {
      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName != null) {
        return new ItemShareBinding((ConstraintLayout) rootView, ivIcon, tvName);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
