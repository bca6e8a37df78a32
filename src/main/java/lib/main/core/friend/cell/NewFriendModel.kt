/*
 * A friend request row whose accept button NewFriendBinder routes to onClick, which is set by
 * whoever builds the model.
 */
package lib.main.core.friend.cell

import android.view.View
import app.list.BaseModel
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R
import com.pelrotia.tietie.friend.NewFriendRespV2

/** A friend request sent to the user; its button accepts it. */
class NewFriendModel(val data: NewFriendRespV2) : BaseModel<NewFriendModel.ViewHolder>() {
    var onClick: ((NewFriendRespV2) -> Unit)? = null

    override fun getViewType() = R.layout.item_friend_list_new

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        // subText is used only when text is null, not when it is empty; the button label is always
        // set, so the button always shows.
        holder.show(data.icon, data.title, data.text ?: data.subText, "接受")
    }

    class ViewHolder(itemView: View) : FriendRowHolder(itemView)
}
