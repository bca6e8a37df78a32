package app.feature.core.visible

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.list.BaseModel
import app.list.ModelViewHolder
import app.list.ViewHolderFactory
import com.bumptech.glide.Glide
import com.pelrotia.tietie.R
import com.pelrotia.tietie.util.dpToPx

/** A cell of the who-can-see grid, [width] pixels wide, marked while its choice is selected. */
class FriendGridItem(val friendItem: FriendItem, private val width: Int) : BaseModel<FriendGridItem.ViewHolder>() {
    override fun getViewType() = R.layout.item_visible_friend

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        holder.itemView.layoutParams?.let { it.width = width; holder.itemView.layoutParams = it }
        val icon = if (friendItem.isSelected) friendItem.selectedIcon else friendItem.unselectedIcon
        Glide.with(holder.ivAvatar).load(icon).placeholder(R.drawable.default_avatar).into(holder.ivAvatar)
        holder.ivAvatar.isSelected = friendItem.isSelected
        holder.tvName.text = friendItem.name
    }

    class ViewHolder(itemView: View) : ModelViewHolder(itemView) {
        val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
    }

    companion object {
        /** A cell's width, and the room left of the first cell of a full row. */
        val itemWidth: Int get() = dpToPx(96)
        val firstLeftSpace: Int get() = dpToPx(136)
    }
}
