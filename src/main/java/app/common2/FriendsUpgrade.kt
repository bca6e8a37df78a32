package app.common2

import app.dialog.queue.AlertType
import app.dialog.queue.DialogDispatcher
import app.dialog.queue.PopupManager
import app.dialog.queue.PopupType
import app.dialog.queue.PriorityDialog
import app.storage.kv.getInt
import app.util2.buildPageJson
import app.util2.buildPresentPageJson
import com.google.gson.Gson
import com.pelrotia.tietie.guide.ActiveDataCache
import com.pelrotia.tietie.guide.ActiveQualifyData
import com.pelrotia.tietie.upload.PublishUpgradeResp

/**
 * Queues the friends-upgrade (expansion) page, handed the upgrade as its models; the home index
 * and the publish result both bring one. The remote switch active_qualify 1 shows the Lua page,
 * any other value the native active-qualify dialog (NativeCommonGotoHandler), which reads the
 * offer from ActiveDataCache.
 */
fun showFriendsUpgrade(upgrade: PublishUpgradeResp) {
    if (getInt("config_v2_sp_73_active_qualify", 0) != 1) {
        ActiveDataCache.data = ActiveQualifyData(upgrade.title.orEmpty(), upgrade.subtitle.orEmpty(), upgrade.buttonText.orEmpty(), upgrade.friendsCnt ?: 0)
        val goto = buildPageJson(AlertType.NATIVE_COMMON.pageName, mapOf("pageId" to PopupType.EXPANSION.type))
        DialogDispatcher.enqueue(PriorityDialog(PopupType.EXPANSION.priority, PopupType.EXPANSION.type, null, goto, 4))
        return
    }
    val url = buildPresentPageJson(
        PopupManager.popupUrls[PopupType.EXPANSION] ?: "", height = 500, extraInitMapStr = Gson().toJson(upgrade)
    )
    DialogDispatcher.enqueue(PriorityDialog(PopupType.EXPANSION.priority, PopupType.EXPANSION.type, null, url, 4))
}
