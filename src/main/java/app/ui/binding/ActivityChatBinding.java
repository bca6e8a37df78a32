/*
 * Binds the activity_chat layout to typed fields. inflate builds it without a parent and passes it
 * to bind. bind looks up all thirteen children by id and fails on the first one missing. It then
 * casts each child to its field's type and passes them, with the root, to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.chat.KPSwitchRootConstraintLayout;
import com.pelrotia.tietie.view.list.LoadMoreRecyclerView;

/**
 * View references of activity_chat: the title bar, the message list, the text and voice input
 * and the keyboard panel.
 */
public final class ActivityChatBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot as the KPSwitchRootConstraintLayout type.
   */
  @NonNull
  public final KPSwitchRootConstraintLayout rootView;
  @NonNull
  public final FrameLayout flContent;
  @NonNull
  public final ImageView viewBack;
  @NonNull
  public final TextView tvPageTitle;
  @NonNull
  public final ImageView ivMagic;
  @NonNull
  public final LoadMoreRecyclerView list;
  @NonNull
  public final ImageView ivChatInputChange;
  @NonNull
  public final EditText etInput;
  @NonNull
  public final View vVoiceInputBackground;
  @NonNull
  public final ImageView ivChoosePic;
  @NonNull
  public final TextView tvSend;
  @NonNull
  public final Group groupInputText;
  @NonNull
  public final Group groupInputVoice;
  @NonNull
  public final CommonSwitchPanelFrameLayout panelRoot;

  private ActivityChatBinding(@NonNull KPSwitchRootConstraintLayout rootView, @NonNull FrameLayout flContent,
      @NonNull ImageView viewBack, @NonNull TextView tvPageTitle, @NonNull ImageView ivMagic,
      @NonNull LoadMoreRecyclerView list, @NonNull ImageView ivChatInputChange, @NonNull EditText etInput,
      @NonNull View vVoiceInputBackground, @NonNull ImageView ivChoosePic, @NonNull TextView tvSend,
      @NonNull Group groupInputText, @NonNull Group groupInputVoice, @NonNull CommonSwitchPanelFrameLayout panelRoot) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.viewBack = viewBack;
    this.tvPageTitle = tvPageTitle;
    this.ivMagic = ivMagic;
    this.list = list;
    this.ivChatInputChange = ivChatInputChange;
    this.etInput = etInput;
    this.vVoiceInputBackground = vVoiceInputBackground;
    this.ivChoosePic = ivChoosePic;
    this.tvSend = tvSend;
    this.groupInputText = groupInputText;
    this.groupInputVoice = groupInputVoice;
    this.panelRoot = panelRoot;
  }

  @Override
  @NonNull
  public KPSwitchRootConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Built without a parent, for a caller that adds the root itself, such as setContentView.
    return bind(inflater.inflate(R.layout.activity_chat, null, false));
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The position in this array is the index read below: R.id.list sits at 4 and becomes the
    // LoadMoreRecyclerView. Adding or moving an id means changing the casts and constructor
    // arguments in step.
    int[] ids = {R.id.fl_content, R.id.view_back, R.id.tv_page_title, R.id.iv_magic, R.id.list, R.id.iv_chat_input_change,
        R.id.et_input, R.id.v_voice_input_background, R.id.iv_choose_pic, R.id.tv_send, R.id.group_input_text,
        R.id.group_input_voice, R.id.panel_root};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        // The message names the missing view by its full resource name, in the package:type/entry
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // A child of another class than expected throws ClassCastException here; views[7] stays a
    // plain View, so any view type works for the voice input background.
    return new ActivityChatBinding((KPSwitchRootConstraintLayout) rootView, (FrameLayout) views[0], (ImageView) views[1],
        (TextView) views[2], (ImageView) views[3], (LoadMoreRecyclerView) views[4], (ImageView) views[5], (EditText) views[6],
        views[7], (ImageView) views[8], (TextView) views[9], (Group) views[10], (Group) views[11],
        (CommonSwitchPanelFrameLayout) views[12]);
  }
}
