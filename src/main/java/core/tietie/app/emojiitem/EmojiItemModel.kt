/*
 * A list model for one emoji cell. Its factory builds a ViewHolder that finds the picture view
 * once, and bind loads emoji.emojiImg into that view with Glide.
 */
package core.tietie.app.emojiitem

import android.view.View
import android.widget.ImageView
import app.list.BaseModel
import app.list.ModelViewHolder
import app.list.ViewHolderFactory
import com.bumptech.glide.Glide
import com.pelrotia.tietie.R
import com.pelrotia.tietie.single.EmojiModel

/** One emoji of the emoji screen's grid. */
class EmojiItemModel(val emoji: EmojiModel) : BaseModel<EmojiItemModel.ViewHolder>() {

    class ViewHolder(itemView: View) : ModelViewHolder(itemView) {
        val ivEmoji: ImageView = itemView.findViewById(R.id.ivEmoji)
    }

    override fun getViewType() = R.layout.item_emoji

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        // When a view is recycled, a new into call replaces that view's earlier load.
        Glide.with(holder.ivEmoji).load(emoji.emojiImg).into(holder.ivEmoji)
    }
}
