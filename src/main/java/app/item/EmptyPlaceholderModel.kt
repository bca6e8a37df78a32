package app.item

import android.view.View
import app.list.BaseModel
import app.list.ModelViewHolder
import app.list.ViewHolderFactory
import com.pelrotia.tietie.R

/** An empty row of the given height in pixels, e.g. the space above the first comment. */
class EmptyPlaceholderModel(private val height: Int) : BaseModel<ModelViewHolder>(-1L) {

    override fun bind(holder: ModelViewHolder) {
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply { height = this@EmptyPlaceholderModel.height }
    }

    override fun getViewType(): Int = R.layout.item_comment_holder

    override fun getFactory(): ViewHolderFactory<ModelViewHolder> = ViewHolderFactory { ModelViewHolder(it) }
}
