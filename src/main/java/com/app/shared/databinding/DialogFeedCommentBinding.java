/*
 * Holds the views of a feed's comment input sheet: the two shade views, the comment field, its
 * send button, the tip text and the keyboard-switch panel. The constructor is private, so inflate
 * is the only way to get an instance. It builds the layout unattached, and the constructor then
 * looks up each view by id under its root.
 */
package com.app.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout;

import com.pelrotia.tietie.R;

/** The comment input sheet of a feed (dialog_feed_comment): its shade, the input bar and its panel. */
public final class DialogFeedCommentBinding implements ViewBinding {
  @NonNull public final View rootView;
  @NonNull public final View vCommentMantle;
  @NonNull public final View commentShadow;
  @NonNull public final EditText etComment;
  @NonNull public final TextView btnComment;
  @NonNull public final TextView tvTips;
  @NonNull public final CommonSwitchPanelFrameLayout panelRoot;

  private DialogFeedCommentBinding(View root) {
    rootView = root;
    vCommentMantle = root.findViewById(R.id.vCommentMantle);
    commentShadow = root.findViewById(R.id.commentShadow);
    etComment = root.findViewById(R.id.etComment);
    btnComment = root.findViewById(R.id.btnComment);
    tvTips = root.findViewById(R.id.tvTips);
    panelRoot = root.findViewById(R.id.panelRoot);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is kept as a plain View, so the layout's top element may be of any view type.
    return new DialogFeedCommentBinding(inflater.inflate(R.layout.dialog_feed_comment, null, false));
  }
}
