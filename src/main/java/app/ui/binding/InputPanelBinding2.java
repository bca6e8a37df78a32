package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

import androidx.viewbinding.ViewBinding;

/**
 * Final references to an input panel: an edit field, emoji and send controls, a SimpleInputPanel
 * and a mask.
 */
public final class InputPanelBinding2 implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout topLayout;
    public final ConstraintLayout middleLayout;
    public final ConstraintLayout bottomLayout;
    public final AppCompatEditText inputEdit;
    public final ImageView emojiImage;
    public final ImageView sendImage;
    public final SimpleInputPanel inputPanel;
    public final FrameLayout frameLayout;
    public final TextView sendText;
    public final View maskView;

    /**
     * Four ConstraintLayouts come first, then two ImageViews. Swapping any of them compiles but
     * binds the wrong view.
     */
    public InputPanelBinding2(final ConstraintLayout rootLayout, final ConstraintLayout topLayout, final ConstraintLayout middleLayout, final ConstraintLayout bottomLayout, final AppCompatEditText inputEdit, final ImageView emojiImage, final ImageView sendImage, final SimpleInputPanel inputPanel, final FrameLayout frameLayout, final TextView sendText, final View maskView) {
        this.rootLayout = rootLayout;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.inputEdit = inputEdit;
        this.emojiImage = emojiImage;
        this.sendImage = sendImage;
        this.inputPanel = inputPanel;
        this.frameLayout = frameLayout;
        this.sendText = sendText;
        this.maskView = maskView;
    }

    /**
     * Returns rootLayout, the first of the four ConstraintLayouts.
     */
    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
