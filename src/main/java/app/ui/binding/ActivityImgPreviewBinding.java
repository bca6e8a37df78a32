/*
 * Wraps the root FrameLayout of activity_img_preview, the one view this binding exposes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class ActivityImgPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ActivityImgPreviewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImgPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached; the root must be a FrameLayout or the cast throws.
    return new ActivityImgPreviewBinding((FrameLayout) inflater.inflate(R.layout.activity_img_preview, null, false));
  }
}
