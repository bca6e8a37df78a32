/*
 * Inflates fragment_crop and keeps its RelativeLayout root, the container view and the CropView,
 * both found by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.camera.crop.CropView;

public final class CropBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CropView cropView;

  public CropBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull CropView cropView) {
    this.rootView = rootView;
    this.container = container;
    this.cropView = cropView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so that the returned view is the layout root and not
   * parent, which the RelativeLayout cast needs; parent still supplies the root's layout params.
   * When attachToParent is true, addView then attaches the root, so parent must be non-null. The
   * lookups are not null-checked, so a missing id stores null.
   */
  @NonNull
  public static CropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CropBinding((RelativeLayout) root, root.findViewById(R.id.container), root.findViewById(R.id.crop_view));
  }
}
