/*
 * Binds a view whose ConstraintLayout root holds two TextViews, tvName and tvStatus. bind stores
 * that root as both rootView and contentLayout, then looks up the two texts. It throws a
 * NullPointerException naming the first missing id, and ChatItemBinding.bind relies on this for
 * its nested userExtra view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class UserExtraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  public UserExtraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView nameText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * If tvName is missing, the tvStatus lookup never runs and the message names tvName.
   */
  @NonNull
  public static UserExtraBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once. It also makes contentLayout and rootView the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tvName;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = (TextView) rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      return new UserExtraBinding((ConstraintLayout) rootView, contentLayout, nameText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
