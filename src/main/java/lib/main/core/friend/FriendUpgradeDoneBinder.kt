/*
 * Opens the send-code dialog from the action label of the taken-upgrade row, with the same tag the
 * pending-upgrade binder passes.
 */
package lib.main.core.friend

import android.view.View
import app.list.BaseModel
import app.list.event.ClickBinder
import com.pelrotia.tietie.friend.FriendListActivity
import com.pelrotia.tietie.friend.SendCodeDialog
import lib.main.core.friend.cell.FriendUpgradeDoneModel

/** The taken upgrade's button invites friends, as the pending one does. */
class FriendUpgradeDoneBinder(private val activity: FriendListActivity, holderClass: Class<FriendUpgradeDoneModel.ViewHolder>) :
    ClickBinder<FriendUpgradeDoneModel.ViewHolder>(holderClass) {
    /**
     * Only the action label, not the whole row, starts the dialog.
     */
    override fun getClickView(holder: FriendUpgradeDoneModel.ViewHolder): View = holder.tvAction

    override fun onClick(view: View, holder: FriendUpgradeDoneModel.ViewHolder, position: Int, model: BaseModel<*>) {
        // The dialog's arguments come only from the activity, so every row of this type opens the
        // same dialog.
        SendCodeDialog.show("friend_update", fm = activity.supportFragmentManager, context = activity)
    }
}
