package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.video.VideoView;

/**
 * Reference holder for the player controls. No lookup or validation happens here.
 */
public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final View touchMask;

  @NonNull
  public final VideoView videoView;

  /**
   * The three ImageViews are taken as previous, play, next, and the three TextViews as current
   * time, total time, title. Each trio shares a type, so a reordered call compiles and binds the
   * wrong view.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previousButton, @NonNull ImageView playButton,
      @NonNull ImageView nextButton, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView currentTimeText, @NonNull TextView totalTimeText,
      @NonNull TextView titleText, @NonNull View touchMask, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.currentTimeText = currentTimeText;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.previousButton = previousButton;
    this.seekBar = seekBar;
    this.titleText = titleText;
    this.totalTimeText = totalTimeText;
    this.touchMask = touchMask;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
