package app.util2

import android.app.Activity
import com.galravan.mdlog.MDLog

/** A Lua page whose screen size changed (a fold opened or closed) is built again for the new size. */
object WideScreenHelper {
    @JvmStatic
    fun recreateOrSendEvent(activity: Activity, bid: String) {
        MDLog.d("WideScreenUtils", "recreate $bid")
        activity.recreate()
    }
}
