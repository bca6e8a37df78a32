/*
 * A list model that binds one RealMojiLikeResp into the item_comment row, reusing its name, text
 * and avatar views for a like. Its id is the response's hashCode, so responses that compare equal
 * get equal ids.
 */
package base.app.main.album.like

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
import com.pelrotia.tietie.album.RealMojiLikeResp

/** One real-moji like row: the liker's avatar and name, and when the like was made. */
class LikeItemModel(val data: RealMojiLikeResp) : BaseModel<LikeItemModel.ViewHolder>(data.hashCode().toLong()) {

    override fun bind(holder: ViewHolder) {
        holder.binding.tvName.text = data.user?.name.stringOrDefault()
        // desc takes priority, and the time description shows only when desc is null.
        holder.binding.tvComment.text = data.desc ?: data.timeDesc
        // With no user, the load gets null and Glide decides what the view shows. CircleCrop makes
        // the avatar round.
        Glide.with(holder.itemView).load(data.user?.avatar)
            .apply(RequestOptions.bitmapTransform(CircleCrop())).into(holder.binding.ivAvatar)
    }

    /**
     * The layout id doubles as the view type, so every row built from item_comment shares holders
     * of this kind.
     */
    override fun getViewType(): Int = R.layout.item_comment

    override fun getFactory(): ViewHolderFactory<ViewHolder> = ViewHolderFactory { ViewHolder(it) }

    class ViewHolder(itemView: View) : ModelViewHolder(itemView) {
        val binding: CommentItemBinding = CommentItemBinding.bind(itemView)
    }
}
