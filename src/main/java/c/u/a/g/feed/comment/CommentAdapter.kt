/*
 * RecyclerView adapter for comments in which position 0 always gets a placeholder view and every
 * later position gets a comment row. The list holds comments directly, so comments[0] backs the
 * placeholder slot and its text is never shown. Both holder kinds are non-recyclable. itemHeight
 * must be set before views are created or bound, because it sizes the placeholder and the last
 * row's bottom margin.
 */
package c.u.a.g.feed.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CommentItemBinding
import com.pelrotia.tietie.util.dpToPx
import app.util2.stringOrDefault
import com.pelrotia.tietie.R
import com.pelrotia.tietie.album.Comment

class CommentAdapter @JvmOverloads constructor() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val TYPE_HEADER = 100
    val TYPE_ITEM = 200
    val comments = mutableListOf<Comment>()
    var itemHeight = 0
    override fun getItemCount(): Int {
        return comments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position > comments.size) {
            return
        }
        if (holder is CommentViewHolder) {
            val comment = comments[position]
            val params = holder.binding.root.layoutParams as ViewGroup.MarginLayoutParams
            if (position == comments.size - 1) {
                // Here itemHeight is treated as dp, e.g. 50 becomes the pixel size of 50 dp under
                // the last comment, while other rows get 10 dp.
                params.bottomMargin = dpToPx(holder.binding.root.context, itemHeight.toFloat())
            } else {
                params.bottomMargin = dpToPx(holder.binding.root.context, 10F)
            }
            holder.binding.tvComment.text = comment.content
            // A null user or name falls back to stringOrDefault's default.
            holder.binding.tvName.text = comment.user?.name.stringOrDefault()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_comment_holder, parent, false)
            val params = itemView.layoutParams
            // Here itemHeight is applied directly as pixels.
            params.height = itemHeight
            itemView.layoutParams = params
            PlaceholderViewHolder(itemView).also {
                // Not recyclable, so the pool never hands this placeholder to another position.
                it.setIsRecyclable(false)
            }
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
            CommentViewHolder(itemView).also {
                it.setIsRecyclable(false)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header, so a list with one comment shows just the placeholder.
        return if (position == 0) {
            TYPE_HEADER
        } else {
            TYPE_ITEM
        }
    }

    inner class CommentViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val binding: CommentItemBinding = CommentItemBinding.bind(root)
    }

    inner class PlaceholderViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        init {
            // 占位布局的根视图为 LinearLayout
            root as LinearLayout
        }
    }
}
