/*
 * Handles a tap on a share channel in the send-code dialog. It tells the dialog's listener, then
 * fetches the share code in the activity's coroutine scope, shares it through the chosen channel
 * and records the event. The dialog closes right after the tap, without waiting for the fetch.
 */
package core.app.main.friend

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.friend.ShareChannelHelper
import app.friend.ShareCodeModel
import app.list.BaseModel
import app.list.event.ClickBinder
import app.util2.EventTracker
import app.util2.ShareHelper
import com.pelrotia.tietie.friend.SendCodeDialog
import com.pelrotia.tietie.util.dismissSafely
import core.app.main.friend.channel.ShareChannelItem
import kotlinx.coroutines.launch

/** A channel of the send-code dialog: shares the user's share code there, tells the listener and closes. */
class ChannelItemBinder(private val dialog: SendCodeDialog, holderClass: Class<ShareChannelItem.ViewHolder>) :
    ClickBinder<ShareChannelItem.ViewHolder>(holderClass) {
    override fun getClickView(holder: ShareChannelItem.ViewHolder): View = holder.itemView

    override fun onClick(view: View, holder: ShareChannelItem.ViewHolder, position: Int, model: BaseModel<*>) {
        // Models other than ShareChannelItem, and a missing activity or view model, end the tap
        // silently and leave the dialog open.
        val info = (model as? ShareChannelItem)?.shareInfo ?: return
        val activity = dialog.activity ?: return
        val repository = dialog.viewModel?.repository ?: return
        // The listener hears of the choice before the code is fetched, even if the fetch later
        // fails.
        dialog.listener?.onChannelSelected(info)
        // The work runs in the activity's scope, so it outlives the dismissed dialog but stops
        // with the activity.
        activity.lifecycleScope.launch {
            // A failed fetch is swallowed, and then nothing is shared or tracked.
            runCatching { repository.getShareCodeV2() }.getOrNull()?.let {
                ShareHelper.INSTANCE.shareByChannel(ShareCodeModel(it, info.type), activity)
                EventTracker.instance.track("acquire_code", mapOf("source" to dialog.source, "type" to SendCodeDialog.channelTypeToShareName(info.type)), false)
            }
        }
        // Dismissing here does not cancel the launched fetch.
        dialog.dismissSafely()
    }
}
