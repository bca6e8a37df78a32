package common.event

import app.dialog.queue.PopupManager
import app.dialog.queue.PopupType
import app.friend.GroupData
import app.friend.group.GroupShowDataModel
import app.lifecycle.ActivityTracker
import app.login.UserKt.getUserId
import app.util2.openLuaTransparent
import app.util2.showDialogSafely
import app.util2.stringOrDefault
import com.google.gson.Gson
import com.pelrotia.tietie.friend.FriendRequestModel
import com.pelrotia.tietie.friend.group.GroupDialog

/** Shows the friend request page for a parsed personal share code on the current screen. */
fun sendFriendRequestPush(model: FriendRequestModel) {
    val activity = ActivityTracker.resumedActivity ?: return
    if (activity.isDestroyed || activity.isFinishing) return
    val url = PopupManager.popupUrls[PopupType.SEND_REQUEST].stringOrDefault()
    openLuaTransparent(context = activity, url = url, extraInitMapStr = Gson().toJson(model))
}

/** Shows the group invitation for a parsed group share code, listing the other members. */
fun sendDialogPush(model: GroupShowDataModel) {
    val activity = ActivityTracker.resumedActivity ?: return
    if (activity.isDestroyed || activity.isFinishing) return
    val codeModel = model.codeModel
    val userList = codeModel.userList?.filter { it.remoteId != getUserId() }?.toList()
    GroupDialog.newInstance(
        activity,
        GroupData(groupId = codeModel.groupId, inviterInfo = codeModel.inviterInfo, memberList = userList),
        trackInviteSuccess = false,
        isRegPage = false
    ).showDialogSafely(activity.supportFragmentManager, GroupDialog::class.java.simpleName)
}
