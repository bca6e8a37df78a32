/*
 * Shows one friend in a FriendRowHolder with no action button, so the row itself is what
 * FriendContactBinder listens to.
 */
package lib.main.core.friend.cell

import android.view.View
import app.list.BaseModel
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R
import com.pelrotia.tietie.friend.FriendModel

/** A friend: avatar, remark or name; its menu opens from the row. */
class FriendListCell(val friend: FriendModel) : BaseModel<FriendListCell.ViewHolder>() {
    override fun getViewType() = R.layout.item_friend_list_friend

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        val user = friend.userinfo
        // A null or empty remark falls back to the name; a null userinfo leaves the default avatar
        // and blank texts. The null action hides the button.
        holder.show(user?.avatar, user?.remark?.takeIf { it.isNotEmpty() } ?: user?.name, friend.subtitle, null)
    }


    class ViewHolder(itemView: View) : FriendRowHolder(itemView)
}
