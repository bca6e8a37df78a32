/*
 * Shows the pending upgrade; while time is left, the second line is the subtitle plus a countdown,
 * and after that it is the end text.
 */
package lib.main.core.friend.cell

import android.view.View
import app.list.BaseModel
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R

/** The pending friend-limit upgrade, with its countdown. */
class FriendUpgradeModel(val data: FriendUpgradeData) : BaseModel<FriendUpgradeModel.ViewHolder>() {
    override fun getViewType() = R.layout.item_friend_list_upgrade

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        val left = data.secondsLeft
        // secondsLeft is read on each bind, so the countdown only moves when the row is bound
        // again. Example: 3725 seconds gives 01:02:05; at zero or below, endText shows instead.
        val desc = if (left > 0) "${data.subtitle} " + "%02d:%02d:%02d".format(left / 3600, left / 60 % 60, left % 60) else data.endText
        holder.show(null, data.title, desc, data.clickText)
    }

    class ViewHolder(itemView: View) : FriendRowHolder(itemView)
}
