package com.pelrotia.tietie.home.avatar

import android.view.View
import android.widget.ImageView
import app.list.BaseModel
import app.list.ModelViewHolder
import app.list.ViewHolderFactory
import com.bumptech.glide.Glide
import com.pelrotia.tietie.R

/** One avatar of a grid of avatars (a friend's, or the picture of a free place). */
class AvatarItem(val url: String?) : BaseModel<AvatarItem.ViewHolder>() {
    override fun getViewType() = R.layout.item_avatar

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        Glide.with(holder.ivAvatar).load(url).placeholder(R.drawable.default_avatar).into(holder.ivAvatar)
    }

    class ViewHolder(itemView: View) : ModelViewHolder(itemView) {
        val ivAvatar: ImageView = itemView as ImageView
    }
}
