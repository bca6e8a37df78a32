/*
 * Reads and sets the system bar state of a window. The status and navigation bar heights come from
 * the platform's own dimen resources. The bar colours are written straight to the activity's
 * window. The light-status-bar flag is read from, and toggled on, the decor view's
 * systemUiVisibility. setColor and the setStatusBarStyle, setStatusBarLightMode and setMode
 * variants all pass through to setStatusBarColor or setStatusBarMode.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.view.View

/** Status bar and navigation bar colour and icon mode, and the status bar's height. */
object StatusBarUtils {
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        // A null context returns 0 instead of throwing.
        val res = (context ?: return 0).resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the android package has no such dimen, so the height is 0
        // then, and getDimensionPixelSize is never called with an invalid id.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int {
        val res = (context ?: return 0).resources
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** 1 when the app draws under a light status bar, else 0. */
    @JvmStatic
    fun getStatusBarState(context: Context?): Int {
        // Only an Activity yields a window here, so any other context, or null, reads as 0.
        val window = (context as? Activity)?.window ?: return 0
        // For example, if the flags include the light-status-bar bit, the and keeps that bit, the
        // result is non-zero, and 1 is returned.
        return if (window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0) 1 else 0
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    @JvmStatic
    @JvmOverloads
    fun setColor(activity: Activity, color: Int, alpha: Int = 0) = setStatusBarColor(activity, color)

    @JvmStatic
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window.navigationBarColor = color
    }

    /** Dark icons on a light bar when isLightMode; isColorful keeps the bar's own colour. */
    @JvmStatic
    fun setStatusBarMode(activity: Activity, isLightMode: Boolean, isColorful: Boolean) {
        val decor = activity.window.decorView
        // Only that one bit is set or cleared (the dark case ands with its inverse), so the other
        // systemUiVisibility flags keep their values.
        decor.systemUiVisibility = if (isLightMode) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    @JvmStatic
    fun setStatusBarStyle(activity: Activity, isLightMode: Boolean, isColorful: Boolean) =
        setStatusBarMode(activity, isLightMode, isColorful)

    @JvmStatic
    fun setStatusBarLightMode(activity: Activity, isLightMode: Boolean, isColorful: Boolean) =
        setStatusBarMode(activity, isLightMode, isColorful)

    @JvmStatic
    fun setMode(activity: Activity, isLightMode: Boolean, isColorful: Boolean) =
        setStatusBarMode(activity, isLightMode, isColorful)
}
