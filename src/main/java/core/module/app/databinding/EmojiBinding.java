/*
 * Wraps the root FrameLayout of the emoji layout. The binding has no child fields, so it exposes
 * only that root.
 */
package core.module.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The emoji screen's host (emoji): an empty frame under the emoji dialog. */
public final class EmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmojiBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and left unattached, so the caller places getRoot() itself. The cast
    // requires the layout's root to be a FrameLayout.
    return new EmojiBinding((FrameLayout) inflater.inflate(R.layout.emoji, null, false));
  }
}
