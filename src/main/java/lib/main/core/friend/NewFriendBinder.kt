/*
 * Hands a tapped friend request to the callback its model carries, along with the request data.
 */
package lib.main.core.friend

import android.view.View
import app.list.BaseModel
import app.list.event.ClickBinder
import com.pelrotia.tietie.friend.FriendListActivity
import lib.main.core.friend.cell.NewFriendModel

/** The accept button of a friend request row. */
class NewFriendBinder(private val activity: FriendListActivity, holderClass: Class<NewFriendModel.ViewHolder>) :
    ClickBinder<NewFriendModel.ViewHolder>(holderClass) {
    /**
     * The tap target is the label that NewFriendModel fills with the accept text.
     */
    override fun getClickView(holder: NewFriendModel.ViewHolder): View = holder.tvAction

    /**
     * If the model is of another type or has no onClick, nothing happens.
     */
    override fun onClick(view: View, holder: NewFriendModel.ViewHolder, position: Int, model: BaseModel<*>) {
        (model as? NewFriendModel)?.let { it.onClick?.invoke(it.data) }
    }
}
