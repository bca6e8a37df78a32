package app.base

import android.view.View
import androidx.customview.widget.ViewDragHelper
import com.pelrotia.tietie.base.BottomDragLayout
import kotlin.math.max

/**
 * Drags BottomDragLayout's capture view downwards only. A drag starts when the layout allows it
 * (its top check, or a touch inside the top touch area); released more than the threshold below
 * its place the view closes, otherwise it slides back.
 */
class BottomDragCallback(private val layout: BottomDragLayout) : ViewDragHelper.Callback() {

    override fun tryCaptureView(child: View, pointerId: Int): Boolean =
        child === layout.captureView && !layout.closing &&
            (layout.canMove || layout.topCallback?.invoke() != false)

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = max(top, layout.captureTop)

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = layout.captureLeft

    override fun getViewVerticalDragRange(child: View): Int = layout.captureHeight

    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        layout.dragOffset = top - layout.captureTop
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        if (layout.dragOffset > layout.thresholdPx) {
            layout.animateClose()
        } else {
            layout.dragHelper?.settleCapturedViewAt(layout.captureLeft, layout.captureTop)
            layout.invalidate()
        }
    }
}
