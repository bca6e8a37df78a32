package core.app.main.friend

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.tietie.util.dpToPx

/** A gap below each row of the invite list. */
class SpacingDecoration(private val space: Int = dpToPx(8)) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
