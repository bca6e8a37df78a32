/*
 * TextWatcher that keeps the input field within its maximum line count. After each edit it
 * compares the laid-out line count with getMaxLines; if there are too many lines it shows a toast
 * and puts back the last text that fitted, otherwise it records the current text as that fallback.
 * Either way it then notifies the fragment through InputTextFragment.onTextChanged.
 */
package app.sticker.text;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.binding.InputPanelBinding2;

import common.toast.ToastUtil;

import com.pelrotia.tietie.camera.view.InputTextFragment;

public final class LineLimitWatcher implements TextWatcher {
    /**
     * Last text that fitted within the line limit; it starts as "", so an edit that overflows
     * before any accepted edit clears the field.
     */
    public String lastText;
    public final InputTextFragment fragment;
    public LineLimitWatcher(InputTextFragment fragment) {
        this.fragment = fragment;
        this.lastText = "";
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int lineCount = ((InputPanelBinding2)this.fragment.getViewBinding()).etInput.getLineCount();
        // getLineCount reflects the current layout, so the check depends on the field having been
        // laid out with the new text.
        if (lineCount > ((InputPanelBinding2)this.fragment.getViewBinding()).etInput.getMaxLines()) {
            ToastUtil.show("字数已超限", 0);
            ((InputPanelBinding2)this.fragment.getViewBinding()).etInput.setText(this.lastText);
            ((InputPanelBinding2)this.fragment.getViewBinding()).etInput.setSelection(this.lastText.length());
        } else if (lineCount <= ((InputPanelBinding2)this.fragment.getViewBinding()).etInput.getMaxLines()) {
            String text = "";
            // A null editable is stored as "".
            if (editable != null) {
                String current = editable.toString();
                if (current != null) {
                    text = current;
                }
            }
            this.lastText = text;
        }
        // Runs after both branches, including after a revert.
        InputTextFragment.onTextChanged(this.fragment);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
