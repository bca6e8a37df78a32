/*
 * Kotlin one-argument lambda that ignores its argument and hides the soft keyboard from the
 * fragment's input panel, using the panel's own context.
 */
package app.sticker.text;

import app.ui.binding.InputPanelBinding2;

import com.pelrotia.tietie.camera.view.InputTextFragment;

import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ui.util.view.keyboard.KeyboardUtils;

public final class HideKeyboardHandler extends Lambda implements Function1 {
    public final InputTextFragment fragment;
    public HideKeyboardHandler(InputTextFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object t1) {
        SimpleInputPanel inputPanel = ((InputPanelBinding2) fragment.getViewBinding()).panelRoot;
        KeyboardUtils.hideKeyboard(inputPanel, inputPanel.getContext());
        return Unit.INSTANCE;
    }
}
