/*
 * Toggles a contact's check mark on tap and asks the invite list's adapter to redraw that one row.
 */
package core.app.main.friend

import android.view.View
import app.list.BaseModel
import app.list.SettingAdapter
import app.list.event.ClickBinder
import com.pelrotia.tietie.friend.InviteFriendActivity
import core.app.main.friend.contact.ContactItem

/** A tap on a person of the invite list checks or unchecks it. */
class ContactBinder(private val activity: InviteFriendActivity, holderClass: Class<ContactItem.ViewHolder>) :
    ClickBinder<ContactItem.ViewHolder>(holderClass) {
    override fun getClickView(holder: ContactItem.ViewHolder): View = holder.itemView

    override fun onClick(view: View, holder: ContactItem.ViewHolder, position: Int, model: BaseModel<*>) {
        // Taps on other model types are ignored.
        val item = model as? ContactItem ?: return
        // The flag lives on the model, so the redraw on the next line shows it and the continue
        // button reads it.
        item.checked = !item.checked
        (activity.binding.rvInviteList.adapter as SettingAdapter).notifyModelChanged(item)
    }
}
