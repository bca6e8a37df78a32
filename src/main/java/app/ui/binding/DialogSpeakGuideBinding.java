/*
 * Binds the dialog_speak_guide layout: a title, a phone cover, a video view with its cover image,
 * a switch icon with its label, and a confirm button. inflate builds the layout, attaches it only
 * when asked, and hands the root to bind. bind finds the seven children by id and passes them to
 * the constructor in field order; getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.video.VideoView;

public final class DialogSpeakGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final TextView title;
  @NonNull
  public final View phoneCoverView;
  @NonNull
  public final VideoView videoView;
  @NonNull
  public final ImageView videoCoverView;
  @NonNull
  public final ImageView ivSwitch;
  @NonNull
  public final TextView tvSwitch;
  @NonNull
  public final TextView confirmBtn;

  public DialogSpeakGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull View phoneCoverView, @NonNull VideoView videoView, @NonNull ImageView videoCoverView,
      @NonNull ImageView ivSwitch, @NonNull TextView tvSwitch, @NonNull TextView confirmBtn) {
    this.rootView = rootView;
    this.title = title;
    this.phoneCoverView = phoneCoverView;
    this.videoView = videoView;
    this.videoCoverView = videoCoverView;
    this.ivSwitch = ivSwitch;
    this.tvSwitch = tvSwitch;
    this.confirmBtn = confirmBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeakGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_speak_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeakGuideBinding bind(@NonNull View root) {
    // The root must be a LinearLayout and each child must match its field type, or a cast throws;
    // the snake_case ids map to the camelCase fields in the same order.
    return new DialogSpeakGuideBinding((LinearLayout) root, root.findViewById(R.id.title),
        root.findViewById(R.id.phone_cover_view), root.findViewById(R.id.video_view),
        root.findViewById(R.id.video_cover_view), root.findViewById(R.id.iv_switch),
        root.findViewById(R.id.tv_switch), root.findViewById(R.id.confirm_btn));
  }
}
