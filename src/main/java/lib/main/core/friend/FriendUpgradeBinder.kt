package lib.main.core.friend

import android.view.View
import app.list.BaseModel
import app.list.event.ClickBinder
import com.pelrotia.tietie.friend.FriendListActivity
import com.pelrotia.tietie.friend.SendCodeDialog
import lib.main.core.friend.cell.FriendUpgradeModel

/** The upgrade offer's button invites friends (the send-code dialog, as the upgrade action does on entry). */
class FriendUpgradeBinder(private val activity: FriendListActivity, holderClass: Class<FriendUpgradeModel.ViewHolder>) :
    ClickBinder<FriendUpgradeModel.ViewHolder>(holderClass) {
    override fun getClickView(holder: FriendUpgradeModel.ViewHolder): View = holder.tvAction

    override fun onClick(view: View, holder: FriendUpgradeModel.ViewHolder, position: Int, model: BaseModel<*>) {
        SendCodeDialog.show("friend_update", fm = activity.supportFragmentManager, context = activity)
    }
}
