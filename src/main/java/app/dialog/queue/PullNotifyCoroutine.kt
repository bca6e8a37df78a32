/*
 * Fetches notify items for a user and executes each one as a GotoRequest against the current top
 * activity.
 */
package app.dialog.queue

import app.di.RetrofitUtil
import app.friend.FriendApi
import app.guide.tracker.ActivityTracker
import app.route.GotoRequest

class PullNotifyCoroutine(
    private val userId: String
) {
    suspend fun run() {
        try {
            val api = RetrofitUtil.create(FriendApi::class.java)
            val data = api.pullNotifyV2(userId).data()
            val activity = ActivityTracker.getTopActivity()
            // Nothing runs without both a top activity and response data; any Throwable from the
            // fetch or execution is swallowed.
            if (activity != null && data != null) {
                data.list?.forEach { item ->
                    GotoRequest.GotoExecutor(item, activity).execute()
                }
            }
        } catch (_: Throwable) {
        }
    }
}
