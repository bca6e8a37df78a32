/*
 * Holds fixed references to eleven views: a ConstraintLayout root plus the emoji button, input
 * bar, content layout, text field, rounded frame, panel frame, input panel, send text, divider and
 * overlay. The class finds no views itself, so whoever builds it must look up each view and pass
 * it in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.view.RoundCornerFrameLayout;

import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

public final class ChatInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final ConstraintLayout inputBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RoundCornerFrameLayout roundFrame;

  @NonNull
  public final FrameLayout panelFrame;

  @NonNull
  public final SimpleInputPanel inputPanel;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final View divider;

  @NonNull
  public final View overlay;

  public ChatInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emojiButton,
      @NonNull ConstraintLayout inputBar, @NonNull ConstraintLayout contentLayout,
      @NonNull EditText editText, @NonNull RoundCornerFrameLayout roundFrame,
      @NonNull FrameLayout panelFrame, @NonNull SimpleInputPanel inputPanel,
      @NonNull TextView sendText, @NonNull View divider, @NonNull View overlay) {
    this.rootView = rootView;
    this.emojiButton = emojiButton;
    this.inputBar = inputBar;
    this.contentLayout = contentLayout;
    this.editText = editText;
    this.roundFrame = roundFrame;
    this.panelFrame = panelFrame;
    this.inputPanel = inputPanel;
    this.sendText = sendText;
    this.divider = divider;
    this.overlay = overlay;
  }

  /**
   * Returns the rootView given to the constructor, the view that callers attach or set as content.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
