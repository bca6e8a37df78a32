/*
 * Inflates activity_normal_mk_web with no parent and keeps its RelativeLayout root plus four child
 * views found by id. getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import com.pelrotia.tietie.R;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MediaItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final FrameLayout frame;

  public MediaItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView thumbnail,
      @NonNull TextView durationText, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.container = container;
    this.thumbnail = thumbnail;
    this.durationText = durationText;
    this.frame = frame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  /**
   * With a null parent, the root's layout_ attributes are ignored. container, thumbnail,
   * durationText and frame receive nav_container, iv_back, tv_title and web_view_container in that
   * order. There are no null checks, and each view must fit its parameter type or the call throws
   * ClassCastException.
   */
  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_normal_mk_web, null, false);
    return new MediaItemBinding((RelativeLayout) root, root.findViewById(R.id.nav_container),
        root.findViewById(R.id.iv_back), root.findViewById(R.id.tv_title), root.findViewById(R.id.web_view_container));
  }
}
