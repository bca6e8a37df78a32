// Stand-in for the keyboard/panel switch library (cn.dreamtobe.kpswitch, not served): the state a
// root layout keeps to tell the soft keyboard from its height changes, and the panel it finds.
package cn.dreamtobe.kpswitch.handler;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout;

public class KPSwitchRootLayoutHandler {
    public final View targetRootView;
    public int oldHeight = -1;
    public final int statusBarHeight;
    public final boolean isTranslucentStatus;

    public KPSwitchRootLayoutHandler(View rootView) {
        targetRootView = rootView;
        int id = rootView.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? rootView.getResources().getDimensionPixelSize(id) : 0;
        isTranslucentStatus = (((Activity) rootView.getContext()).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /** The first switch panel under view, or null. */
    public CommonSwitchPanelFrameLayout getPanelLayout(View view) {
        if (view instanceof CommonSwitchPanelFrameLayout) return (CommonSwitchPanelFrameLayout) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CommonSwitchPanelFrameLayout panel = getPanelLayout(group.getChildAt(i));
                if (panel != null) return panel;
            }
        }
        return null;
    }
}
