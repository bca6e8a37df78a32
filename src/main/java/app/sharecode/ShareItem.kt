package app.sharecode

import android.view.View
import android.widget.TextView
import app.list.BaseModel
import app.list.ModelViewHolder
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R

/** A row of the guide's share list: the text and its share button until the share is sent, then the sent note. */
class ShareItem(val data: ShareItemData) : BaseModel<ShareItem.Holder>() {

    class Holder(itemView: View) : ModelViewHolder(itemView) {
        val tvIndex: TextView = itemView.findViewById(R.id.tvIndex)
        val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        val tvShare: TextView = itemView.findViewById(R.id.tvShare)
    }

    override fun getViewType() = R.layout.item_share_code

    override fun getFactory() = ViewHolderFactory { Holder(it) }

    override fun bind(holder: Holder) {
        holder.tvIndex.text = data.showIndex
        holder.tvContent.text = if (data.checked) data.content else data.completeContent
        holder.tvShare.isSelected = data.checked
        holder.tvShare.isEnabled = data.checked
    }
}
