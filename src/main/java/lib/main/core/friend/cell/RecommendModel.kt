/*
 * A recommendation row; both its button label and RecommendBinder's action split on theme.
 */
package lib.main.core.friend.cell

import android.view.View
import app.list.BaseModel
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R
import com.pelrotia.tietie.friend.NewFriendRespV2

/** A recommended user (or the contact-discovery entry); its button asks to be friends. */
class RecommendModel(val data: NewFriendRespV2) : BaseModel<RecommendModel.ViewHolder>() {
    var onClick: ((NewFriendRespV2) -> Unit)? = null

    override fun getViewType() = R.layout.item_friend_list_recommend

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        // The contact-discovery entry, marked by theme contactIndex, gets a different label from
        // the other rows; subText shows only when text is null.
        holder.show(data.icon, data.title, data.text ?: data.subText, if (data.theme == "contactIndex") "查看" else "添加")
    }

    class ViewHolder(itemView: View) : FriendRowHolder(itemView)
}
