package app.common2

import app.dialog.queue.DialogDispatcher
import app.dialog.queue.PopupManager
import app.dialog.queue.PopupType
import app.dialog.queue.PriorityDialog
import app.util2.buildPresentPageJson
import com.google.gson.Gson
import com.pelrotia.tietie.upload.PublishUpgradeResp

/**
 * Queues the friends-upgrade (expansion) page, handed the upgrade as its models; the home index
 * and the publish result both bring one.
 */
fun showFriendsUpgrade(upgrade: PublishUpgradeResp) {
    val url = buildPresentPageJson(
        PopupManager.popupUrls[PopupType.EXPANSION] ?: "", height = 500, extraInitMapStr = Gson().toJson(upgrade)
    )
    DialogDispatcher.enqueue(PriorityDialog(PopupType.EXPANSION.priority, PopupType.EXPANSION.type, null, url, 4))
}
