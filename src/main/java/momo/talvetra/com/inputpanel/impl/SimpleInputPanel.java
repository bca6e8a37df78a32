/*
 * Input panel that reports show-state changes to one optional listener. It overrides a(boolean) so
 * that after the inherited handling runs, the registered listener receives this panel and the same
 * flag.
 */
package momo.talvetra.com.inputpanel.impl;

import android.content.Context;
import android.util.AttributeSet;

import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout;
import momo.talvetra.com.inputpanel.base.BaseInputPanel;

public class SimpleInputPanel extends BaseInputPanel {

    public SimpleInputPanel.OnInputPanelShowStateChangeListener showStateChangeListener;

    public SimpleInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(boolean isShow) {
        // Calling super first keeps the inherited behaviour; the listener is notified only
        // afterwards, with the same flag.
        super.a(isShow);

        if (showStateChangeListener != null) {
            showStateChangeListener.onShowStateChanged(this, isShow);
        }
    }

    /**
     * Replaces any previous listener; passing null stops notifications, because a checks for null
     * before calling it.
     */
    public void setOnInputPanelShowStateChangeListener(SimpleInputPanel.OnInputPanelShowStateChangeListener l) {
        this.showStateChangeListener = l;
    }

    /**
     * Receives the panel as its base switch-panel type together with the boolean passed to a.
     */
    public interface OnInputPanelShowStateChangeListener {

        void onShowStateChanged(CommonSwitchPanelFrameLayout panel, boolean isShow);
    }
}
