/*
 * Resolves a parse code and hands its user info and share code to the activity, but only while
 * that activity is alive.
 */
package app.lifecycle

import android.app.Activity
import app.friend.ParseCodeHelper
import com.galravan.mdlog.MDLog

class ParseCodeCoroutine(val activity: Activity) {


   suspend fun run() {
        val curParseCode = ParseCodeHelper.parseCode("0")
        MDLog.d(
            "testFriend",
            "curParseCode Activity :${activity::class.simpleName}, hasFocus:${activity.hasWindowFocus()} "
        )
        // The activity must implement ParseCodeListener or the cast below throws; a null parse
        // result passes nulls to the callback.
        if (activity.isDestroyed) return
        if (activity.isFinishing) return
        (activity as ParseCodeHelper.ParseCodeListener).onParseResult(
            curParseCode?.userInfo, curParseCode?.shareCode
        )
    }
}
