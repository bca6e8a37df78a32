/*
 * Acts on a recommendation row's button, splitting on the same theme value that RecommendModel
 * uses to pick the label.
 */
package lib.main.core.friend

import android.view.View
import app.list.BaseModel
import app.list.event.ClickBinder
import app.friend.ContactHelper
import com.pelrotia.tietie.friend.FriendListActivity
import lib.main.core.friend.cell.RecommendModel

/** The button of a recommendation row; the contact-discovery entry asks for the contacts instead. */
class RecommendBinder(private val activity: FriendListActivity, holderClass: Class<RecommendModel.ViewHolder>) :
    ClickBinder<RecommendModel.ViewHolder>(holderClass) {
    override fun getClickView(holder: RecommendModel.ViewHolder): View = holder.tvAction

    override fun onClick(view: View, holder: RecommendModel.ViewHolder, position: Int, model: BaseModel<*>) {
        // Any other model type ends the tap here.
        val cell = model as? RecommendModel ?: return
        // The contact-discovery entry starts a contact upload with an empty callback; every other
        // row hands its data to the model's onClick, if one is set.
        if (cell.data.theme == "contactIndex") {
            ContactHelper(activity).upload({ }, true)
        } else {
            cell.onClick?.invoke(cell.data)
        }
    }
}
