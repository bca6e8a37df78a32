package app.feature.core.visible

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.tietie.util.dpToPx

/** Even gaps between the cells of a grid of [spanCount] columns, and below each row. */
class GridSpaceDecoration(private val spanCount: Int, private val space: Int = dpToPx(8)) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val column = parent.getChildAdapterPosition(view) % spanCount
        outRect.left = space * column / spanCount
        outRect.right = space - space * (column + 1) / spanCount
        outRect.bottom = space
    }
}
