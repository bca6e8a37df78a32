// Stand-in for the keyboard/panel switch library (cn.dreamtobe.kpswitch, not served): shows and
// hides the soft keyboard for a panel's input field through InputMethodManager.
package cn.dreamtobe.kpswitch.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KPSwitchConditionUtils {
    private KPSwitchConditionUtils() {}

    /** Binds the panel to its input field: a tap on the field shows the keyboard. */
    public static void attach(View panelLayout, View switchPanelKeyboardBtn, View focusView) {
        focusView.setOnClickListener(v -> showKeyboard(panelLayout, focusView));
    }

    public static void showKeyboard(View panelLayout, View focusView) {
        focusView.requestFocus();
        imm(focusView).showSoftInput(focusView, 0);
    }

    /** Shows the panel in place of the keyboard. */
    public static void showPanel(View panelLayout) {
        View focus = panelLayout.getRootView().findFocus();
        imm(panelLayout).hideSoftInputFromWindow((focus != null ? focus : panelLayout).getWindowToken(), 0);
        panelLayout.setVisibility(View.VISIBLE);
    }

    public static void hidePanelAndKeyboard(View panelLayout) {
        View focus = panelLayout.getRootView().findFocus();
        imm(panelLayout).hideSoftInputFromWindow((focus != null ? focus : panelLayout).getWindowToken(), 0);
        if (focus != null) focus.clearFocus();
    }

    private static InputMethodManager imm(View v) {
        return (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
