/*
 * Parses a code and, from the type of the parsed user info, sends either a friend request push or
 * a group dialog push, or runs a navigation request on the given activity. Missing results are
 * ignored silently, and so is any type other than the three handled ones.
 */
package app.lua.event

import app.base.BaseBindingActivity
import app.friend.ParseCodeHelper
import app.friend.group.GroupShowDataModel
import app.route.GotoRequest
import app.util2.stringOrDefault
import com.pelrotia.tietie.friend.FriendRequestModel
import app.common2.AppUtilsKt.sendDialogPush
import app.common2.AppUtilsKt.sendFriendRequestPush

suspend fun friendEventCoroutine(activity: BaseBindingActivity) {
    val result = ParseCodeHelper.parseCode("0")
    val userInfo = result?.userInfo
    val shareCode = result?.shareCode
    // Both parts are needed by every branch, so the function returns early if either is missing.
    if (userInfo == null || shareCode == null) {
        return
    }
    when (userInfo.type) {
        "single" -> {
            sendFriendRequestPush(FriendRequestModel(shareCode, userInfo, "other"))
        }

        "group" -> {
            sendDialogPush(GroupShowDataModel(shareCode, userInfo))
        }

        "commonGoto" -> {
            // An empty or missing goto value starts no navigation.
            if (userInfo.commonGoto.stringOrDefault().isNotEmpty()) {
                val commonGoto = userInfo.commonGoto.stringOrDefault()
                GotoRequest.GotoExecutor(commonGoto, activity).execute()
            }
        }
    }
}
