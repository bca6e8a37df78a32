/*
 * Opens the activity's friend menu for the tapped friend row, passing the friend and its adapter
 * position.
 */
package lib.main.core.friend

import android.view.View
import app.list.BaseModel
import app.list.event.ClickBinder
import com.pelrotia.tietie.friend.FriendListActivity
import lib.main.core.friend.cell.FriendListCell

/** A tap on a friend row opens that friend's menu. */
class FriendContactBinder(private val activity: FriendListActivity, holderClass: Class<FriendListCell.ViewHolder>) :
    ClickBinder<FriendListCell.ViewHolder>(holderClass) {
    /**
     * The whole row is the tap target, unlike the other binders here, which use the action label.
     */
    override fun getClickView(holder: FriendListCell.ViewHolder): View = holder.itemView

    /**
     * Rows whose model is not a FriendListCell are ignored.
     */
    override fun onClick(view: View, holder: FriendListCell.ViewHolder, position: Int, model: BaseModel<*>) {
        (model as? FriendListCell)?.let { activity.showFriendMenu(it.friend, position) }
    }
}
