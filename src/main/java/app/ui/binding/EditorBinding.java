/*
 * Builds the view set for fragment_single_camera. inflate creates the tree and passes its root to
 * bind, and bind hands one findViewById result per parameter to the constructor, which stores them
 * in final fields. getRoot returns the ConstraintLayout root. A missing id leaves its field null
 * rather than failing, while a view whose class does not fit its parameter type throws
 * ClassCastException inside bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvetra.moment.media.momofilter.FastImageGLTextureView;
import com.pelrotia.tietie.camera.view.StickerFrameLayout;
import com.pelrotia.tietie.doodle.paint.DrawableView;
import com.pelrotia.tietie.view.CircleImageView;
import com.pelrotia.tietie.view.DoodleColorView;
import com.pelrotia.tietie.view.FixAspectRatioFrameLayout;
import com.pelrotia.tietie.view.RecordView;
import com.pelrotia.tietie.view.RoundCornerImageView;
import com.pelrotia.tietie.view.RoundCornerLinearLayout;
import com.pelrotia.tietie.view.sticker.StickerContainerView;
import com.pelrotia.tietie.R;

/**
 * Holds 86 final view references, each set once by the constructor; bind finds them, in field
 * order, in the single camera layout.
 */
public final class EditorBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the view it receives. That cast is the first
   * constructor argument, so it runs before any lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Looked up as editor_preview_frame. This lookup and every one after it searches the whole
   * subtree of root, not only its direct children.
   */
  @NonNull
  public final FrameLayout previewFrame;

  /**
   * backButton, undoButton and redoButton are all ImageViews, and titleText, doneText and
   * cancelText are all TextViews. Swapping two of their ids in bind compiles and runs but wires
   * the wrong view.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final TextView doneText;

  @NonNull
  public final TextView cancelText;

  /**
   * The view with id editor_tool_bar must be a LinearLayout or a subclass; any other class makes
   * bind throw ClassCastException at this argument.
   */
  @NonNull
  public final LinearLayout toolBar;

  /**
   * toolLayout1 to toolLayout3 take editor_tool_layout_1 to _3 by position only, so the number in
   * each field name and its id must stay in step.
   */
  @NonNull
  public final ConstraintLayout toolLayout1;

  @NonNull
  public final ConstraintLayout toolLayout2;

  @NonNull
  public final ConstraintLayout toolLayout3;

  /**
   * The DoodleColorView fields take editor_doodle_color_1 to _5 in order. Because they share a
   * type, only the order of the lookups in bind tells them apart.
   */
  @NonNull
  public final DoodleColorView doodleColor1;

  @NonNull
  public final DoodleColorView doodleColor2;

  @NonNull
  public final DoodleColorView doodleColor3;

  @NonNull
  public final DoodleColorView doodleColor4;

  @NonNull
  public final DoodleColorView doodleColor5;

  /**
   * Typed as plain View, so any view with this id is accepted and a wrong id is never caught by a
   * cast; the same holds for overlay.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final DrawableView drawableView;

  @NonNull
  public final FrameLayout drawFrame;

  @NonNull
  public final View overlay;

  @NonNull
  public final FastImageGLTextureView glPreview;

  @NonNull
  public final FixAspectRatioFrameLayout aspectFrame;

  /**
   * stickerFrame1 to stickerFrame5 are FrameLayouts. stickerFrame6, further down, is a
   * StickerFrameLayout that comes from its own id, editor_sticker_frame_6.
   */
  @NonNull
  public final FrameLayout stickerFrame1;

  @NonNull
  public final FrameLayout stickerFrame2;

  @NonNull
  public final FrameLayout stickerFrame3;

  @NonNull
  public final FrameLayout stickerFrame4;

  @NonNull
  public final FrameLayout stickerFrame5;

  @NonNull
  public final RelativeLayout relativeContainer;

  /**
   * frame1 to frame4, and frame5 further down, are all FrameLayouts, so only the order of ids in
   * bind tells them apart.
   */
  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final FrameLayout frame3;

  @NonNull
  public final FrameLayout frame4;

  /**
   * ivCloseRemind, icon2 and icon3 sit together in every list. icon4 to icon7 come at the very
   * end, after gapView3.
   */
  @NonNull
  public final ImageView ivCloseRemind;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  /**
   * The three CircleImageView fields take editor_iv_avatar_1 to _3 in that order.
   */
  @NonNull
  public final CircleImageView ivAvatar1;

  @NonNull
  public final CircleImageView ivAvatar2;

  @NonNull
  public final CircleImageView ivAvatar3;

  /**
   * image1 to image9 take editor_image_1 to _9, with roundImage between image7 and image8 in every
   * list. roundImage's lookup must stay in that same slot in bind, or the views after it shift.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final RoundCornerImageView roundImage;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final ImageView image9;

  /**
   * roundLayout1 and roundLayout2 share one type but have llRemind, a plain LinearLayout, between
   * them in every list.
   */
  @NonNull
  public final RoundCornerLinearLayout roundLayout1;

  @NonNull
  public final LinearLayout llRemind;

  @NonNull
  public final RoundCornerLinearLayout roundLayout2;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final RecordView recordView;

  @NonNull
  public final FrameLayout frame5;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final StickerContainerView stickerContainer;

  /**
   * gapView, gapView2 and gapView3 are plain Views like divider1, so their ids are not
   * type-checked either.
   */
  @NonNull
  public final View gapView;

  @NonNull
  public final StickerFrameLayout stickerFrame6;

  /**
   * Inflating a ViewStub removes it from its parent and puts the inflated layout in its place.
   * After that this field still points to the stub, which is no longer in the tree.
   */
  @NonNull
  public final ViewStub stubView;

  /**
   * A SurfaceView draws on its own surface, which exists only between its holder's surfaceCreated
   * and surfaceDestroyed callbacks. Keeping this reference does not keep that surface alive.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  /**
   * tvRemind to text14 are fourteen consecutive TextView arguments. A shifted or swapped one still
   * compiles and puts text into the wrong view, with no error at construction.
   */
  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text11;

  @NonNull
  public final TextView text12;

  @NonNull
  public final TextView text13;

  @NonNull
  public final TextView text14;

  @NonNull
  public final View gapView2;

  @NonNull
  public final View gapView3;

  /**
   * These are the last four ImageView arguments. Their order in the field list, the constructor
   * and bind must agree, since their type cannot tell them apart.
   */
  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final ImageView icon7;

  public EditorBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout previewFrame,
      @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull ImageView undoButton,
      @NonNull ImageView redoButton, @NonNull TextView doneText, @NonNull TextView cancelText,
      @NonNull LinearLayout toolBar, @NonNull ConstraintLayout toolLayout1,
      @NonNull ConstraintLayout toolLayout2, @NonNull ConstraintLayout toolLayout3,
      @NonNull DoodleColorView doodleColor1, @NonNull DoodleColorView doodleColor2,
      @NonNull DoodleColorView doodleColor3, @NonNull DoodleColorView doodleColor4,
      @NonNull DoodleColorView doodleColor5, @NonNull View divider1, @NonNull View divider2,
      @NonNull DrawableView drawableView, @NonNull FrameLayout drawFrame, @NonNull View overlay,
      @NonNull FastImageGLTextureView glPreview, @NonNull FixAspectRatioFrameLayout aspectFrame,
      @NonNull FrameLayout stickerFrame1, @NonNull FrameLayout stickerFrame2,
      @NonNull FrameLayout stickerFrame3, @NonNull FrameLayout stickerFrame4,
      @NonNull FrameLayout stickerFrame5, @NonNull RelativeLayout relativeContainer,
      @NonNull FrameLayout frame1, @NonNull FrameLayout frame2, @NonNull FrameLayout frame3,
      @NonNull FrameLayout frame4,
      @NonNull ImageView ivCloseRemind, @NonNull ImageView icon2, @NonNull ImageView icon3,
      @NonNull CircleImageView ivAvatar1, @NonNull CircleImageView ivAvatar2,
      @NonNull CircleImageView ivAvatar3, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull ImageView image3, @NonNull ImageView image4, @NonNull ImageView image5,
      @NonNull ImageView image6, @NonNull ImageView image7,
      @NonNull RoundCornerImageView roundImage, @NonNull ImageView image8,
      @NonNull ImageView image9, @NonNull RoundCornerLinearLayout roundLayout1,
      @NonNull LinearLayout llRemind, @NonNull RoundCornerLinearLayout roundLayout2,
      @NonNull RelativeLayout relativeLayout2, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull ConstraintLayout constraintLayout2,
      @NonNull RecordView recordView, @NonNull FrameLayout frame5,
      @NonNull RelativeLayout relativeLayout3, @NonNull StickerContainerView stickerContainer,
      @NonNull View gapView, @NonNull StickerFrameLayout stickerFrame6,
      @NonNull ViewStub stubView, @NonNull SurfaceView surfaceView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView tvRemind,
      @NonNull TextView tvText, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView text7,
      @NonNull TextView text8, @NonNull TextView text9, @NonNull TextView text10,
      @NonNull TextView text11, @NonNull TextView text12, @NonNull TextView text13,
      @NonNull TextView text14, @NonNull View gapView2, @NonNull View gapView3,
      @NonNull ImageView icon4, @NonNull ImageView icon5, @NonNull ImageView icon6,
      @NonNull ImageView icon7) {
    // Assignments follow the parameter order one to one. root is the same object that getRoot
    // returns.
    this.root = root;
    this.previewFrame = previewFrame;
    this.backButton = backButton;
    this.titleText = titleText;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.doneText = doneText;
    this.cancelText = cancelText;
    this.toolBar = toolBar;
    this.toolLayout1 = toolLayout1;
    this.toolLayout2 = toolLayout2;
    this.toolLayout3 = toolLayout3;
    this.doodleColor1 = doodleColor1;
    this.doodleColor2 = doodleColor2;
    this.doodleColor3 = doodleColor3;
    this.doodleColor4 = doodleColor4;
    this.doodleColor5 = doodleColor5;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.drawableView = drawableView;
    this.drawFrame = drawFrame;
    this.overlay = overlay;
    this.glPreview = glPreview;
    this.aspectFrame = aspectFrame;
    this.stickerFrame1 = stickerFrame1;
    this.stickerFrame2 = stickerFrame2;
    this.stickerFrame3 = stickerFrame3;
    this.stickerFrame4 = stickerFrame4;
    this.stickerFrame5 = stickerFrame5;
    this.relativeContainer = relativeContainer;
    this.frame1 = frame1;
    this.frame2 = frame2;
    this.frame3 = frame3;
    this.frame4 = frame4;
    this.ivCloseRemind = ivCloseRemind;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.roundImage = roundImage;
    this.image8 = image8;
    this.image9 = image9;
    this.roundLayout1 = roundLayout1;
    this.llRemind = llRemind;
    this.roundLayout2 = roundLayout2;
    this.relativeLayout2 = relativeLayout2;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.constraintLayout2 = constraintLayout2;
    this.recordView = recordView;
    this.frame5 = frame5;
    this.relativeLayout3 = relativeLayout3;
    this.stickerContainer = stickerContainer;
    this.gapView = gapView;
    this.stickerFrame6 = stickerFrame6;
    this.stubView = stubView;
    this.surfaceView = surfaceView;
    this.constraintLayout3 = constraintLayout3;
    this.tvRemind = tvRemind;
    this.tvText = tvText;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
    this.text11 = text11;
    this.text12 = text12;
    this.text13 = text13;
    this.text14 = text14;
    this.gapView2 = gapView2;
    this.gapView3 = gapView3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
  }

  /**
   * Returns the view that inflate created. When inflate was called with attachToParent true, that
   * view already sits in parent, and adding it again throws IllegalStateException.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }


  /**
   * Inflates without attaching so the result is the layout's own root, which bind casts to
   * ConstraintLayout; with attach true, LayoutInflater would return parent instead. A non-null
   * parent gives the root its layout params, and a null parent drops them. parent must be non-null
   * whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_single_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Arguments are evaluated left to right: the root cast runs first, then each lookup in turn.
   * findViewById returns the first match it finds, so a duplicated id yields whichever copy comes
   * first. To add a view, put a field, a parameter, an assignment and a lookup at the same
   * position in all four lists.
   */
  @NonNull
  public static EditorBinding bind(@NonNull View rootView) {
    return new EditorBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.editor_preview_frame),
        rootView.findViewById(R.id.editor_back_button),
        rootView.findViewById(R.id.editor_title_text),
        rootView.findViewById(R.id.editor_undo_button),
        rootView.findViewById(R.id.editor_redo_button),
        rootView.findViewById(R.id.editor_done_text),
        rootView.findViewById(R.id.editor_cancel_text),
        rootView.findViewById(R.id.editor_tool_bar),
        rootView.findViewById(R.id.editor_tool_layout_1),
        rootView.findViewById(R.id.editor_tool_layout_2),
        rootView.findViewById(R.id.editor_tool_layout_3),
        rootView.findViewById(R.id.editor_doodle_color_1),
        rootView.findViewById(R.id.editor_doodle_color_2),
        rootView.findViewById(R.id.editor_doodle_color_3),
        rootView.findViewById(R.id.editor_doodle_color_4),
        rootView.findViewById(R.id.editor_doodle_color_5),
        rootView.findViewById(R.id.editor_divider_1),
        rootView.findViewById(R.id.editor_divider_2),
        rootView.findViewById(R.id.editor_drawable_view),
        rootView.findViewById(R.id.editor_draw_frame),
        rootView.findViewById(R.id.editor_overlay),
        rootView.findViewById(R.id.editor_gl_preview),
        rootView.findViewById(R.id.editor_aspect_frame),
        rootView.findViewById(R.id.editor_sticker_frame_1),
        rootView.findViewById(R.id.editor_sticker_frame_2),
        rootView.findViewById(R.id.editor_sticker_frame_3),
        rootView.findViewById(R.id.editor_sticker_frame_4),
        rootView.findViewById(R.id.editor_sticker_frame_5),
        rootView.findViewById(R.id.editor_relative_container),
        rootView.findViewById(R.id.editor_frame_1),
        rootView.findViewById(R.id.editor_frame_2),
        rootView.findViewById(R.id.editor_frame_3),
        rootView.findViewById(R.id.editor_frame_4),
        rootView.findViewById(R.id.editor_iv_close_remind),
        rootView.findViewById(R.id.editor_icon_2),
        rootView.findViewById(R.id.editor_icon_3),
        rootView.findViewById(R.id.editor_iv_avatar_1),
        rootView.findViewById(R.id.editor_iv_avatar_2),
        rootView.findViewById(R.id.editor_iv_avatar_3),
        rootView.findViewById(R.id.editor_image_1),
        rootView.findViewById(R.id.editor_image_2),
        rootView.findViewById(R.id.editor_image_3),
        rootView.findViewById(R.id.editor_image_4),
        rootView.findViewById(R.id.editor_image_5),
        rootView.findViewById(R.id.editor_image_6),
        rootView.findViewById(R.id.editor_image_7),
        rootView.findViewById(R.id.editor_round_image),
        rootView.findViewById(R.id.editor_image_8),
        rootView.findViewById(R.id.editor_image_9),
        rootView.findViewById(R.id.editor_round_layout_1),
        rootView.findViewById(R.id.editor_ll_remind),
        rootView.findViewById(R.id.editor_round_layout_2),
        rootView.findViewById(R.id.editor_relative_layout_2),
        rootView.findViewById(R.id.editor_linear_layout_2),
        rootView.findViewById(R.id.editor_linear_layout_3),
        rootView.findViewById(R.id.editor_constraint_layout_2),
        rootView.findViewById(R.id.editor_record_view),
        rootView.findViewById(R.id.editor_frame_5),
        rootView.findViewById(R.id.editor_relative_layout_3),
        rootView.findViewById(R.id.editor_sticker_container),
        rootView.findViewById(R.id.editor_gap_view),
        rootView.findViewById(R.id.editor_sticker_frame_6),
        rootView.findViewById(R.id.editor_stub_view),
        rootView.findViewById(R.id.editor_surface_view),
        rootView.findViewById(R.id.editor_constraint_layout_3),
        rootView.findViewById(R.id.editor_tv_remind),
        rootView.findViewById(R.id.editor_tv_text),
        rootView.findViewById(R.id.editor_text_3),
        rootView.findViewById(R.id.editor_text_4),
        rootView.findViewById(R.id.editor_text_5),
        rootView.findViewById(R.id.editor_text_6),
        rootView.findViewById(R.id.editor_text_7),
        rootView.findViewById(R.id.editor_text_8),
        rootView.findViewById(R.id.editor_text_9),
        rootView.findViewById(R.id.editor_text_10),
        rootView.findViewById(R.id.editor_text_11),
        rootView.findViewById(R.id.editor_text_12),
        rootView.findViewById(R.id.editor_text_13),
        rootView.findViewById(R.id.editor_text_14),
        rootView.findViewById(R.id.editor_gap_view_2),
        rootView.findViewById(R.id.editor_gap_view_3),
        rootView.findViewById(R.id.editor_icon_4),
        rootView.findViewById(R.id.editor_icon_5),
        rootView.findViewById(R.id.editor_icon_6),
        rootView.findViewById(R.id.editor_icon_7));
  }
}
