/*
 * List model that binds one Comment into an item_comment row through the CommentItemBinding its
 * view holder keeps. BaseModel receives the comment's hashCode as the row's id.
 */
package app.feed.comment

import android.view.View
import app.list.BaseModel
import app.list.ModelViewHolder
import app.list.ViewHolderFactory
import app.ui.binding.CommentItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.Comment
import app.util2.stringOrDefault

/** One comment row of a feed's comment page: the commenter's avatar and name, and the comment. */
class CommentItemModel(val comment: Comment) : BaseModel<CommentItemModel.ViewHolder>(comment.hashCode().toLong()) {

    /**
     * A missing user shows stringOrDefault's fallback for the name. The avatar is cropped to a
     * circle by CircleCrop.
     */
    override fun bind(holder: ViewHolder) {
        holder.binding.tvName.text = comment.user?.name.stringOrDefault()
        holder.binding.tvComment.text = comment.content
        Glide.with(holder.itemView).load(comment.user?.avatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop())).into(holder.binding.ivAvatar)
    }

    override fun getViewType(): Int = R.layout.item_comment

    override fun getFactory(): ViewHolderFactory<ViewHolder> = ViewHolderFactory { ViewHolder(it) }

    class ViewHolder(itemView: View) : ModelViewHolder(itemView) {
        /**
         * The binding is created once per holder, so recycled rows reuse it on every bind.
         */
        val binding: CommentItemBinding = CommentItemBinding.bind(itemView)
    }
}
