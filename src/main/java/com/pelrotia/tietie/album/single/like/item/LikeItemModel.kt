/*
 * Binds one like to the comment row layout. The row shows the liker's name after stringOrDefault,
 * the like's desc or its time text when desc is null, and the avatar loaded by Glide and cropped
 * to a circle. The model's id is likeData.hashCode(), so likes with equal hash codes share an id.
 */
package com.pelrotia.tietie.album.single.like.item

import android.view.View
import app.list.BaseModel
import app.list.ModelViewHolder
import app.list.ViewHolderFactory
import app.ui.binding.CommentItemBinding
import app.util2.stringOrDefault
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.single.like.LikeData

/** One like row of a feed's like page: the liker's avatar and name, and when the like was made. */
class LikeItemModel(val likeData: LikeData) : BaseModel<LikeItemModel.ViewHolder>(likeData.hashCode().toLong()) {

    override fun bind(holder: ViewHolder) {
        holder.binding.tvName.text = likeData.user?.name.stringOrDefault()
        // Only a null desc falls back to timeDesc, so an empty desc shows as empty text.
        holder.binding.tvComment.text = likeData.desc ?: likeData.timeDesc
        Glide.with(holder.itemView).load(likeData.user?.avatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop())).into(holder.binding.ivAvatar)
    }

    /**
     * The layout id serves as the view type.
     */
    override fun getViewType(): Int = R.layout.item_comment

    override fun getFactory(): ViewHolderFactory<ViewHolder> = ViewHolderFactory { ViewHolder(it) }

    class ViewHolder(itemView: View) : ModelViewHolder(itemView) {
        val binding: CommentItemBinding = CommentItemBinding.bind(itemView)
    }
}
