/*
 * Kotlin one-argument lambda that submits typed text from the input panel. When the fragment has
 * both a view model and an onFinished callback, it hides the keyboard, looks up the selected
 * InputTextColorModel in colorStyles, moves the edit text into the clSnap layout centred on all
 * four sides, moves focus away from it, and posts composeText with the text and style. Without a
 * view model or callback, it only hides the input root.
 */
package app.sticker.text;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.InputPanelBinding2;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.camera.view.InputTextFragment;

import java.util.List;

import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ui.util.view.keyboard.KeyboardUtils;

public final class SubmitHandler extends Lambda implements Function1 {

    public final InputTextFragment fragment;
    public SubmitHandler(InputTextFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object t1) {
        final InputTextFragment fragment = this.fragment;
        // Both the view model and onFinished must be present; if either is missing, nothing is
        // composed and clInputRoot is hidden.
        if (fragment.getViewModel() != null && fragment.getOnFinished() != null) {
            // String.valueOf turns a null Editable into the string "null", and any other Editable
            // into its text.
            final String text = String.valueOf(((InputPanelBinding2) fragment.getViewBinding()).etInput.getText());
            SimpleInputPanel inputPanel = ((InputPanelBinding2) fragment.getViewBinding()).panelRoot;
            ViewGroup group = null;
            // The keyboard is hidden before the style check, so it is hidden even when no style is
            // found.
            KeyboardUtils.hideKeyboard(inputPanel, inputPanel.getContext());
            List colorStyles = fragment.colorStyles;
            int selectedColorIndex = fragment.selectedColorIndex;
            // 下标越界或列表为空时没有可用的颜色样式
            final InputTextColorModel target = (InputTextColorModel) (colorStyles == null || colorStyles.isEmpty()
                    || selectedColorIndex < 0 || selectedColorIndex > colorStyles.size() - 1
                    ? null : colorStyles.get(selectedColorIndex));
            if (target != null) {
                // The edit text is detached from its current parent first, because Android rejects
                // adding a view that still has a parent.
                ViewParent parent = ((InputPanelBinding2) fragment.getViewBinding()).etInput.getParent();
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                }
                if (group != null) {
                    group.removeView(((InputPanelBinding2) fragment.getViewBinding()).etInput);
                }
                ViewGroup bottomLayout = ((InputPanelBinding2) fragment.getViewBinding()).clSnap;
                AppCompatEditText inputEdit = ((InputPanelBinding2) fragment.getViewBinding()).etInput;
                // Wrap content in both directions.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Tying all four sides to clSnap centres the wrap-content edit text in that
                // layout.
                layoutParams.leftToLeft = R.id.clSnap;
                layoutParams.rightToRight = R.id.clSnap;
                layoutParams.topToTop = R.id.clSnap;
                layoutParams.bottomToBottom = R.id.clSnap;
                ((InputPanelBinding2) fragment.getViewBinding()).etInput.setGravity(Gravity.CENTER);
                bottomLayout.addView(inputEdit, layoutParams);
                ((InputPanelBinding2) fragment.getViewBinding()).etInput.setFocusable(false);
                ((InputPanelBinding2) fragment.getViewBinding()).etInput.clearFocus();
                ((InputPanelBinding2) fragment.getViewBinding()).vFocus.setFocusable(true);
                ((InputPanelBinding2) fragment.getViewBinding()).vFocus.requestFocus();
                ((InputPanelBinding2) fragment.getViewBinding()).clSnap.post(new Runnable() {
                    @Override
                    public final void run() {
                        fragment.composeText(text, target);
                    }
                });
            }
        } else {
            View inputRoot = ((InputPanelBinding2) this.fragment.getViewBinding()).clInputRoot;
            inputRoot.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
