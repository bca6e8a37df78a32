/*
 * Shows the taken upgrade with the default avatar, its title and subtitle, and its click text as
 * the button.
 */
package lib.main.core.friend.cell

import android.view.View
import app.list.BaseModel
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R

/** The friend-limit upgrade once taken. */
class FriendUpgradeDoneModel(val data: FriendUpgradeDoneData) : BaseModel<FriendUpgradeDoneModel.ViewHolder>() {
    override fun getViewType() = R.layout.item_friend_list_upgrade_done

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        // An empty clickText hides the button through FriendRowHolder.show.
        holder.show(null, data.title, data.subtitle, data.clickText)
    }

    class ViewHolder(itemView: View) : FriendRowHolder(itemView)
}
