/*
 * Keeps eleven final view references for a text input screen and returns the outer
 * ConstraintLayout from getRoot. The binding only stores what its constructor receives and looks
 * nothing up itself.
 */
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
 * Final references to the text input (fragment_input_text), named by their ids: the edit field,
 * back and color-switch controls, confirm, title, a SimpleInputPanel and the focus view.
 */
public final class InputPanelBinding2 implements ViewBinding {
    /**
     * Root of the whole tree, separate from clInputRoot, which is another ConstraintLayout field.
     */
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout clDoodle;
    public final ConstraintLayout clInputRoot;
    public final ConstraintLayout clSnap;
    public final AppCompatEditText etInput;
    public final ImageView ivBack;
    public final ImageView ivSwitchColorModel;
    /**
     * Typed to the input panel library's SimpleInputPanel, so that class's own methods are
     * reachable without a cast.
     */
    public final SimpleInputPanel panelRoot;
    /**
     * Held as a FrameLayout, so only FrameLayout and View methods are reachable through this
     * field.
     */
    public final FrameLayout tvConfirm;
    public final TextView tvTitle;
    public final View vFocus;

    /**
     * Four parameters are ConstraintLayouts and two are ImageViews, so a reordered call still
     * compiles; the order here alone decides which view lands in which field.
     */
    public InputPanelBinding2(final ConstraintLayout rootLayout, final ConstraintLayout clDoodle, final ConstraintLayout clInputRoot, final ConstraintLayout clSnap, final AppCompatEditText etInput, final ImageView ivBack, final ImageView ivSwitchColorModel, final SimpleInputPanel panelRoot, final FrameLayout tvConfirm, final TextView tvTitle, final View vFocus) {
        this.rootLayout = rootLayout;
        this.clDoodle = clDoodle;
        this.clInputRoot = clInputRoot;
        this.clSnap = clSnap;
        this.etInput = etInput;
        this.ivBack = ivBack;
        this.ivSwitchColorModel = ivSwitchColorModel;
        this.panelRoot = panelRoot;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.vFocus = vFocus;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
