/*
 * Shows one title text in a row. Its id is the text's hash code, so equal titles get the same id.
 * The class is open so that a subclass can reuse the row.
 */
package com.pelrotia.tietie.album.single.like.item

import android.view.View
import android.widget.TextView
import app.list.BaseModel
import app.list.ModelViewHolder
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R

/** The title row of a group of likes (friends, schoolmates). */
open class LikeTextModel(val text: String) : BaseModel<LikeTextModel.ViewHolder>(text.hashCode().toLong()) {

    override fun bind(holder: ViewHolder) {
        holder.textView.text = text
    }

    override fun getViewType(): Int = R.layout.item_like_text

    override fun getFactory(): ViewHolderFactory<ViewHolder> = ViewHolderFactory { ViewHolder(it) }

    class ViewHolder(itemView: View) : ModelViewHolder(itemView) {
        /**
         * The cast needs the root of item_like_text to be a TextView.
         */
        val textView = itemView as TextView
    }
}
