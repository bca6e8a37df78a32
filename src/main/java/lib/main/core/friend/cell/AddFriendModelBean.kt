package lib.main.core.friend.cell

import android.view.View
import app.list.BaseModel
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R

/** The "add a friend" row shown while the user may still add friends. */
class AddFriendModelBean : BaseModel<AddFriendModelBean.ViewHolder>() {
    var onAddClick: (() -> Unit)? = null

    override fun getViewType() = R.layout.item_friend_list_add

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        holder.show(null, "添加朋友", null, "添加")
    }

    class ViewHolder(itemView: View) : FriendRowHolder(itemView)
}
