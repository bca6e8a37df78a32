/*
 * Wraps one FrameLayout, passed in by the caller, that serves as both its only field and its
 * getRoot result.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemFrameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
