/*
 * Holds the views of the speaker sheet as public final fields. It has no inflate or bind: the
 * constructor takes views already found, stores each without checks, and getRoot returns the
 * BottomDragLayout root. The caller must therefore pass every argument in the constructor's order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.base.BottomDragLayout;
import com.pelrotia.tietie.camera.speak.SpeakButton;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

/**
 * The views of the speaker sheet (activity_speaker), found by SpeakerActivity.createBinding.
 */
public final class ActivitySpeakerBinding implements ViewBinding {
    public final BottomDragLayout rootView;
    /**
     * A nested CardBinding rather than a view, so the card's children are reached through its own
     * fields.
     */
    public final CardBinding bar;
    public final ConstraintLayout flContent;
    public final FrameLayout flayoutBottom;
    public final ImageView ivCancel;
    public final LinearLayout llayoutLimits;
    public final SpeakButton speakBtn;
    /**
     * svgaSpeaker is the MomoSVGAImageView, while svgaSpeakerDefault beside it is a plain
     * ImageView.
     */
    public final MomoSVGAImageView svgaSpeaker;
    public final ImageView svgaSpeakerDefault;
    public final TextView tvDialStatus;
    public final TextView tvDialTime;
    public final TextView tvLimits;
    public final ImageView viewBgState;
    public final ConstraintLayout viewDial;
    /**
     * weight1 to weight4 are typed only as View, so any kind of view can fill them.
     */
    public final View weight1;
    public final View weight2;
    public final View weight3;
    public final View weight4;

    /**
     * Arguments follow field order, and several neighbours share a type (three TextViews, four
     * Views), so a swapped pair still compiles and binds the wrong view.
     */
    public ActivitySpeakerBinding(BottomDragLayout rootView, CardBinding bar, ConstraintLayout flContent,
                                  FrameLayout flayoutBottom, ImageView ivCancel, LinearLayout llayoutLimits,
                                  SpeakButton speakBtn, MomoSVGAImageView svgaSpeaker, ImageView svgaSpeakerDefault,
                                  TextView tvDialStatus, TextView tvDialTime, TextView tvLimits, ImageView viewBgState,
                                  ConstraintLayout viewDial, View weight1, View weight2, View weight3, View weight4) {
        this.rootView = rootView;
        this.bar = bar;
        this.flContent = flContent;
        this.flayoutBottom = flayoutBottom;
        this.ivCancel = ivCancel;
        this.llayoutLimits = llayoutLimits;
        this.speakBtn = speakBtn;
        this.svgaSpeaker = svgaSpeaker;
        this.svgaSpeakerDefault = svgaSpeakerDefault;
        this.tvDialStatus = tvDialStatus;
        this.tvDialTime = tvDialTime;
        this.tvLimits = tvLimits;
        this.viewBgState = viewBgState;
        this.viewDial = viewDial;
        this.weight1 = weight1;
        this.weight2 = weight2;
        this.weight3 = weight3;
        this.weight4 = weight4;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
