package app.client.core.ui.display

import android.view.View
import app.ui.outline.RoundRectOutlineProvider
import com.pelrotia.tietie.util.dpToPx

object DisplayUtil {
    fun dp2px(dp: Int): Int = dpToPx(dp)

    /** Clips the view to a rectangle with rounded corners of the given radius in pixels. */
    fun setRoundCorner(view: View, radius: Int) {
        view.outlineProvider = RoundRectOutlineProvider(radius.toFloat())
        view.clipToOutline = true
    }
}
