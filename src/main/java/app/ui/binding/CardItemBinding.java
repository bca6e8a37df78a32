/*
 * Keeps references to the root and twelve child views so callers reach them as typed fields.
 * inflate builds the view tree and finds each child by id. The constructor only stores the
 * references, and getRoot returns the root ConstraintLayout for the caller to attach. No lookup is
 * checked, so a child id missing from the layout leaves its @NonNull field null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.tietie.view.RoundCornerFrameLayout;

/**
 * The views of the speaker sheet of a session (fragment_speaker_session), named by their ids.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSpeakIc;

  @NonNull
  public final ImageView ivUnselect;

  @NonNull
  public final ImageView viewBgState;

  @NonNull
  public final ConstraintLayout viewDial;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as the SVGA player view, unlike svgaSpeakerDefault, which is a plain ImageView. The
   * constructor takes the two back to back.
   */
  @NonNull
  public final MomoSVGAImageView svgaSpeaker;

  @NonNull
  public final RoundCornerFrameLayout btnRecord;

  @NonNull
  public final TextView tvDialStatus;

  @NonNull
  public final TextView tvDialTime;

  @NonNull
  public final View viewBg;

  /**
   * Filled from svga_speaker_default as an ImageView.
   */
  @NonNull
  public final ImageView svgaSpeakerDefault;

  /**
   * Runs of the same type make order significant. ivSpeakIc and ivUnselect are adjacent
   * ImageViews, tvDialStatus precedes tvDialTime, and viewBgState and viewDial come last, after
   * viewBg, unlike their place among the fields. rootView, contentLayout and viewDial are
   * all ConstraintLayout.
   */
  public CardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerFrameLayout btnRecord, @NonNull FrameLayout contentFrame,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivSpeakIc,
      @NonNull ImageView ivUnselect, @NonNull MomoSVGAImageView svgaSpeaker,
      @NonNull ImageView svgaSpeakerDefault, @NonNull TextView tvDialStatus, @NonNull TextView tvDialTime,
      @NonNull View viewBg, @NonNull ImageView viewBgState,
      @NonNull ConstraintLayout viewDial) {
    // The order of these assignments has no effect. Only the order of the parameters matters to
    // callers.
    this.rootView = rootView;
    this.ivSpeakIc = ivSpeakIc;
    this.ivUnselect = ivUnselect;
    this.viewBgState = viewBgState;
    this.viewDial = viewDial;
    this.contentFrame = contentFrame;
    this.contentLayout = contentLayout;
    this.svgaSpeaker = svgaSpeaker;
    this.btnRecord = btnRecord;
    this.tvDialStatus = tvDialStatus;
    this.tvDialTime = tvDialTime;
    this.viewBg = viewBg;
    this.svgaSpeakerDefault = svgaSpeakerDefault;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the speaker sheet of a session (fragment_speaker_session). */
  @NonNull
  public static CardItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add getRoot() to a container
    // itself.
    View root = inflater.inflate(com.pelrotia.tietie.R.layout.fragment_speaker_session, null, false);
    // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout. Each
    // id is passed in the constructor's parameter order, for example btn_record first for
    // btnRecord and view_dial last for viewDial.
    return new CardItemBinding((ConstraintLayout) root, root.findViewById(com.pelrotia.tietie.R.id.btn_record),
        root.findViewById(com.pelrotia.tietie.R.id.fl_content), root.findViewById(com.pelrotia.tietie.R.id.fl_content_layout),
        root.findViewById(com.pelrotia.tietie.R.id.iv_speak_ic), root.findViewById(com.pelrotia.tietie.R.id.iv_unselect),
        root.findViewById(com.pelrotia.tietie.R.id.svga_speaker), root.findViewById(com.pelrotia.tietie.R.id.svga_speaker_default),
        root.findViewById(com.pelrotia.tietie.R.id.tv_dial_status), root.findViewById(com.pelrotia.tietie.R.id.tv_dial_time),
        root.findViewById(com.pelrotia.tietie.R.id.view_bg), root.findViewById(com.pelrotia.tietie.R.id.view_bg_state),
        root.findViewById(com.pelrotia.tietie.R.id.view_dial));
  }
}
