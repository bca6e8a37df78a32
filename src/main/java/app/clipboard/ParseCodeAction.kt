/*
 * Parses a share code through ParseCodeHelper and, when it returns both user info and a share
 * code, shows the matching follow-up on the resumed activity. A "single" result opens a
 * transparent Lua page for sending a friend request, and a "group" result shows a group dialog.
 * Other types do nothing.
 */
package app.clipboard

import app.dialog.queue.PopupManager
import app.dialog.queue.PopupType
import app.friend.GroupData
import app.friend.ParseCodeHelper
import app.lifecycle.ActivityTracker
import app.login.UserKt.getUserId
import app.util2.openLuaTransparent
import app.util2.showDialogSafely
import app.util2.stringOrDefault
import com.google.gson.Gson
import com.pelrotia.tietie.friend.FriendRequestModel
import com.pelrotia.tietie.friend.group.GroupDialog

suspend fun parseCodeAction() {
    val parseCodeModel1 = ParseCodeHelper.parseCode(shareCode = "1")
    val parseCodeModel = parseCodeModel1?.userInfo
    val code = parseCodeModel1?.shareCode
    if (parseCodeModel == null || code == null) return
    // Without a resumed, live activity there is nowhere to show UI, so the parsed result is
    // dropped.
    val activity = ActivityTracker.resumedActivity ?: return
    if (activity.isDestroyed || activity.isFinishing) return
    when (parseCodeModel.type) {
        "single" -> {
            val model = FriendRequestModel(
                from = "regGuide",
                parseCodeResult = parseCodeModel,
                shareCode = code
            )
            // The send-request popup URL comes from PopupManager, and the request model travels to
            // the page as JSON in the init map.
            val url = PopupManager.popupUrls[PopupType.SEND_REQUEST].stringOrDefault()
            openLuaTransparent(
                context = activity,
                url = url,
                extraInitMapStr = Gson().toJson(model)
            )
        }

        "commonGoto" -> {
            //暂时忽略处理
        }

        "group" -> {
            // Removes the current user from the member list; a null list stays null.
            val userList = parseCodeModel.userList?.filter { it.remoteId != getUserId() }?.toList()
            val dialog = GroupDialog.newInstance(
                activity,
                GroupData(
                    parseCodeModel.groupId,
                    parseCodeModel.inviterInfo,
                    userList
                ),
                trackInviteSuccess = true,
                isRegPage = true
            )
            dialog.showDialogSafely(
                activity.supportFragmentManager,
                GroupDialog::class.java.simpleName
            )
        }
    }
}
