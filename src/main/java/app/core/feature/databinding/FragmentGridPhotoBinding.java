/*
 * Wraps the inflated fragment_grid_photo view, whose root LinearLayout serves as both rootView and
 * llRoot, and looks up the close button and the grid by id once, when it is built.
 */
package app.core.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The mini feed grid sheet (fragment_grid_photo): its close button over the grid. */
public final class FragmentGridPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvGridPhoto;

  public FragmentGridPhotoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.llRoot = rootView;
    this.ivClose = rootView.findViewById(R.id.iv_close);
    this.rvGridPhoto = rootView.findViewById(R.id.rv_grid_photo);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; the view joins the
    // parent afterwards through addView, and only if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_grid_photo, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentGridPhotoBinding((LinearLayout) root);
  }
}
