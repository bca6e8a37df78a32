/*
 * Binds a section heading string into a row whose whole view is the text.
 */
package lib.main.core.friend.cell

import android.view.View
import android.widget.TextView
import app.list.BaseModel
import app.list.ModelViewHolder
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R

/** A section title of the friend list. */
class FriendListTitleCell(val title: String) : BaseModel<FriendListTitleCell.ViewHolder>() {
    override fun getViewType() = R.layout.item_friend_list_title

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        holder.tvTitle.text = title
    }


    class ViewHolder(itemView: View) : ModelViewHolder(itemView) {
        /**
         * The cast needs the layout's root itself to be a TextView; any other root throws when the
         * holder is made.
         */
        val tvTitle: TextView = itemView as TextView
    }
}
