/*
 * Holds typed references to the views of fragment_emoji, each found once by id under the
 * FrameLayout root. inflate is the only way to get an instance. It inflates the layout without a
 * parent, so the caller attaches getRoot() itself, and then passes each looked-up view to the
 * private constructor.
 */
package core.tietie.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/** The emoji screen (fragment_emoji): hint, emoji grid, camera frame and its exit button. */
public final class FragmentEmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final ImageView ivExitCamera;

  @NonNull
  public final RecyclerView rvEmojis;

  @NonNull
  public final TextView tvDesc;

  private FragmentEmojiBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cameraContainer,
      @NonNull ImageView ivExitCamera, @NonNull RecyclerView rvEmojis, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.ivExitCamera = ivExitCamera;
    this.rvEmojis = rvEmojis;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root are not applied until a
    // container takes the view.
    View root = inflater.inflate(R.layout.fragment_emoji, null, false);
    return new FragmentEmojiBinding((FrameLayout) root, root.findViewById(R.id.cameraContainer),
        root.findViewById(R.id.ivExitCamera), root.findViewById(R.id.rvEmojis), root.findViewById(R.id.tvDesc));
  }
}
