// Stand-in for the keyboard/panel switch library (cn.dreamtobe.kpswitch, not served): the panel
// that sits where the soft keyboard shows. Plain FrameLayout; called members only.
package cn.dreamtobe.kpswitch.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class CommonSwitchPanelFrameLayout extends FrameLayout {
    private boolean fullScreenActivity;

    public CommonSwitchPanelFrameLayout(Context context) { super(context); }

    public CommonSwitchPanelFrameLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setFullScreenActivity(boolean fullScreen) { fullScreenActivity = fullScreen; }

    private boolean keyboardShowing;

    /** The keyboard came up in the panel's place: the panel gives way. */
    public void handleHide() { keyboardShowing = true; setVisibility(GONE); a(false); }

    /** The keyboard went down while the panel was kept: the panel shows again. */
    public void handleShow() { keyboardShowing = false; setVisibility(VISIBLE); a(true); }

    /** The library's hook for a change of the panel's shown state. */
    public void a(boolean isShow) { }

    public boolean isKeyboardShowing() { return keyboardShowing; }

    public boolean isVisible() { return getVisibility() == VISIBLE; }

    /** Whether the activity's window is full screen (the library's isFullScreen). */
    public static boolean g(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
