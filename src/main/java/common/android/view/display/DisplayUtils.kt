package common.android.view.display

import app.common.context.AppContextHolder
import app.util2.StatusBarUtils

object DisplayUtils {
    /** A full-height sheet's height: the screen below the status bar. */
    fun getPanelHeight(): Int {
        val context = AppContextHolder.context
        return context.resources.displayMetrics.heightPixels - StatusBarUtils.getStatusBarHeight(context)
    }
}
