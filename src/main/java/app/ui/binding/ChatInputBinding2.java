/*
 * Holds the views of a chat screen under a ConstraintLayout root: an input bar and a bottom bar,
 * two edit fields, a send button, an input panel, a message list, a panel container and an
 * overlay. The caller finds each view and passes it in, the constructor only stores the
 * references, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.view.RoundCornerFrameLayout;

import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

public final class ChatInputBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ConstraintLayout inputBar;

  @NonNull
  public final AppCompatEditText inputEdit;

  @NonNull
  public final RoundCornerFrameLayout inputFrame;

  @NonNull
  public final SimpleInputPanel inputPanel;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final View overlay;

  @NonNull
  public final FrameLayout panelContainer;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final ImageView sendButton;

  /**
   * inputBar comes before bottomBar, and both are ConstraintLayouts. inputEdit and searchEdit
   * share a type but sit far apart in the list. Swapping same-typed arguments compiles but binds
   * the wrong view.
   */
  public ChatInputBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout inputBar, @NonNull ConstraintLayout bottomBar,
      @NonNull AppCompatEditText inputEdit, @NonNull RoundCornerFrameLayout inputFrame,
      @NonNull ImageView sendButton, @NonNull SimpleInputPanel inputPanel,
      @NonNull RecyclerView messageList, @NonNull FrameLayout panelContainer,
      @NonNull AppCompatEditText searchEdit, @NonNull View overlay) {
    this.rootView = rootView;
    this.inputBar = inputBar;
    this.bottomBar = bottomBar;
    this.inputEdit = inputEdit;
    this.inputFrame = inputFrame;
    this.sendButton = sendButton;
    this.inputPanel = inputPanel;
    this.messageList = messageList;
    this.panelContainer = panelContainer;
    this.searchEdit = searchEdit;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
