package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * The send-picture screen has no views of its own: it only opens the picker and sends.
 */
public final class ActivitySendPicBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ActivitySendPicBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendPicBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivitySendPicBinding((FrameLayout) inflater.inflate(R.layout.activity_send_pic, null, false));
  }
}
