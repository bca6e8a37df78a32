package app.item

import android.view.View
import app.list.BaseModel
import app.list.ModelViewHolder
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R

/** A blank row of the given height in pixels. */
class EmptyPlaceholderModel(val height: Int) : BaseModel<EmptyPlaceholderModel.ViewHolder>() {
    override fun getViewType() = R.layout.item_empty_placeholder

    override fun getFactory() = ViewHolderFactory { ViewHolder(it) }

    override fun bind(holder: ViewHolder) {
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply { height = this@EmptyPlaceholderModel.height }
    }


    class ViewHolder(itemView: View) : ModelViewHolder(itemView)
}
