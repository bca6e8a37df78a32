/*
 * Kotlin one-argument lambda for confirming text input: it hides the keyboard from the input
 * panel, removes the fragment's layout listener through InputTextFragment.removeLayoutListener,
 * and then runs the fragment's onFinished callback if one is set.
 */
package app.sticker.text;

import app.ui.binding.InputPanelBinding2;

import com.pelrotia.tietie.camera.view.InputTextFragment;

import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ui.util.view.keyboard.KeyboardUtils;

public final class ConfirmClickHandler extends Lambda implements Function1 {
    public final InputTextFragment fragment;
    public ConfirmClickHandler(InputTextFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object t1) {
        SimpleInputPanel inputPanel = ((InputPanelBinding2) fragment.getViewBinding()).panelRoot;
        KeyboardUtils.hideKeyboard(inputPanel, inputPanel.getContext());
        InputTextFragment.removeLayoutListener(fragment);
        Function0<Unit> function0 = fragment.getOnFinished();
        // A null onFinished is skipped, so confirming still hides the keyboard and detaches the
        // listener.
        if (function0 != null) {
            function0.invoke();
        }
        return Unit.INSTANCE;
    }
}
