/*
 * Inflates fragment_realmoji_paper and keeps its ConstraintLayout root and the ImageView with id
 * ivRealMoji.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  public ItemImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The camera's emoji paper (fragment_realmoji_paper): the emoji the shot is taken for. */
  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the return value the layout root rather than
    // parent, which the ConstraintLayout cast below needs. addView attaches it afterwards and so
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_realmoji_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemImageBinding((ConstraintLayout) root, root.findViewById(R.id.ivRealMoji));
  }
}
