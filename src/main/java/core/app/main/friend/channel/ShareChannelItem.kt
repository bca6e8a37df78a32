/*
 * A share-channel row whose view is a single TextView showing the channel name. Its layout id
 * doubles as the view type.
 */
package core.app.main.friend.channel

import android.view.View
import android.widget.TextView
import app.list.BaseModel
import app.list.ModelViewHolder
import app.list.ViewHolderFactory
import app.share.ShareInfo
import com.pelrotia.tietie.R

/** A share channel button of the send-code dialog. */
class ShareChannelItem(val shareInfo: ShareInfo) : BaseModel<ShareChannelItem.ViewHolder>() {
    /**
     * Rows with the same layout share a view type, so holders are reused across all channel items.
     */
    override fun getViewType() = R.layout.item_share_channel

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        holder.tvName.text = shareInfo.name
    }

    class ViewHolder(itemView: View) : ModelViewHolder(itemView) {
        /**
         * The item layout's root must itself be the TextView, or this cast throws.
         */
        val tvName: TextView = itemView as TextView
    }
}
