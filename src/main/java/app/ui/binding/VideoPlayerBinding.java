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
  public final TextView tvEndTime;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final View vPlace;

  @NonNull
  public final VideoView videoView;

  /**
   * The three ImageViews are taken as back, play, share, and the three TextViews as end time,
   * loading text, start time. Each trio shares a type, so a reordered call compiles and binds the
   * wrong view.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivPlay,
      @NonNull ImageView ivShare, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView tvEndTime, @NonNull TextView tvLoading,
      @NonNull TextView tvStartTime, @NonNull View vPlace, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.tvEndTime = tvEndTime;
    this.ivShare = ivShare;
    this.ivPlay = ivPlay;
    this.ivBack = ivBack;
    this.seekBar = seekBar;
    this.tvStartTime = tvStartTime;
    this.tvLoading = tvLoading;
    this.vPlace = vPlace;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
