/*
 * Builds the invite row at bind time: the friend count text and a row of plain text buttons, one
 * per share channel, each forwarding its ShareInfo to InviteCallback.
 */
package lib.main.core.friend.cell

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.list.BaseModel
import app.list.ModelViewHolder
import app.list.ViewHolderFactory
import app.share.ShareInfo
import com.pelrotia.tietie.R
import lib.main.core.friend.InviteCallback

/** The invite row: the friend count and one button per share channel. */
class InviteFriendsModel(val count: Int, val list: List<ShareInfo>, val callback: InviteCallback) :
    BaseModel<InviteFriendsModel.ViewHolder>() {
    override fun getViewType() = R.layout.item_friend_list_invite

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        holder.tvCount.text = "已有${count}位朋友"
        // Holders are reused, so the buttons from an earlier bind are removed first; otherwise
        // they would pile up.
        holder.llChannels.removeAllViews()
        list.forEach { info ->
            holder.llChannels.addView(TextView(holder.itemView.context).apply {
                text = info.name
                gravity = Gravity.CENTER
                // setPadding takes pixels, so the button height changes with screen density.
                setPadding(0, 24, 0, 24)
                setOnClickListener { callback.onChannelSelected(info) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }


    class ViewHolder(itemView: View) : ModelViewHolder(itemView) {
        val tvCount: TextView = itemView.findViewById(R.id.tv_count)
        val llChannels: LinearLayout = itemView.findViewById(R.id.ll_channels)
    }
}
