/*
 * Routes a tap on the add-friend row's action label to the callback stored on its model.
 */
package lib.main.core.friend

import android.view.View
import app.list.BaseModel
import app.list.event.ClickBinder
import com.pelrotia.tietie.friend.FriendListActivity
import lib.main.core.friend.cell.AddFriendModelBean

/** The button of the "add a friend" row. */
class AddFriendBinder(private val activity: FriendListActivity, holderClass: Class<AddFriendModelBean.ViewHolder>) :
    ClickBinder<AddFriendModelBean.ViewHolder>(holderClass) {
    /**
     * Only the action label takes taps, not the whole row.
     */
    override fun getClickView(holder: AddFriendModelBean.ViewHolder): View = holder.tvAction

    /**
     * A model of another type, or one without onAddClick set, makes the tap do nothing.
     */
    override fun onClick(view: View, holder: AddFriendModelBean.ViewHolder, position: Int, model: BaseModel<*>) {
        (model as? AddFriendModelBean)?.onAddClick?.invoke()
    }
}
