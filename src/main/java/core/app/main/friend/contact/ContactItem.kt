package core.app.main.friend.contact

import android.view.View
import app.list.BaseModel
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R
import com.pelrotia.tietie.friend.ContactFriendModel
import lib.main.core.friend.cell.FriendRowHolder

/** A person to add from a parsed share code; [checked] marks it to be added. */
class ContactItem(val friend: ContactFriendModel?, val code: String, var checked: Boolean) : BaseModel<ContactItem.ViewHolder>() {
    override fun getViewType() = R.layout.item_invite_contact

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        holder.show(friend?.avatar, friend?.name, null, if (checked) "已选" else "选择")
    }

    class ViewHolder(itemView: View) : FriendRowHolder(itemView)
}
