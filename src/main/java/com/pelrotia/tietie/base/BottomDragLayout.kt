/*
 * Hosts a panel that can be dragged down and slid off the bottom to close. setCaptureView records
 * the panel's top, left and height after layout, and those numbers split each touch: touches above
 * the panel's top are treated as taps on empty space, and all other touches go to a
 * ViewDragHelper. animateClose starts a settle toward the panel's bottom edge. Each drawn frame
 * then calls computeScroll, which keeps the settle running and calls onClose once it stops while
 * closing is set.
 */
package com.pelrotia.tietie.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import app.base.BottomDragCallback
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.chat.KPSwitchRootConstraintLayout
import com.pelrotia.tietie.util.dpToPx

class BottomDragLayout(context: Context, attrs: AttributeSet?) :
    KPSwitchRootConstraintLayout(context, attrs) {
    internal var captureView: View? = null

    /**
     * These stay 0 until the runnable posted by setCaptureView runs, so touch checks made before
     * then use a top of 0.
     */
    internal var captureTop = 0
    internal var captureHeight = 0
    internal var captureLeft = 0
    internal var dragOffset = 0
    internal var closing = false
    var preCloseCallback: (() -> Unit)? = null
    internal var clickEmpty: (() -> Boolean)? = null
    internal var onClose: (() -> Unit)? = null
    internal var topCallback: (() -> Boolean)? = null
    internal var intercept: (() -> Boolean)? = null

    internal var topTouchArea: (() -> Int)? = null

    var canMove = false
    internal val thresholdPx = dpToPx(100)

    internal var dragHelper: ViewDragHelper? = ViewDragHelper.create(this, 1f, BottomDragCallback(this))

    fun setCaptureView(view: View) {
        captureView = view
        // 布局完成后记录被拖动 View 的位置和高度
        view.post {
            captureTop = view.top
            captureHeight = view.height
            captureLeft = view.left
        }
    }

    fun setTop(top: (() -> Boolean)?) {
        topCallback = top
    }

    fun setOnClose(close: (() -> Unit)?) {
        onClose = close
    }

    fun setClickEmpty(click: (() -> Boolean)?) {
        clickEmpty = click
    }

    fun setIntercept(check: (() -> Boolean)?) {
        intercept = check
    }

    fun setTopTouchArea(area: (() -> Int)?) {
        topTouchArea = area
    }

    /**
     * preCloseCallback runs before anything moves. The target y is captureTop + captureHeight; for
     * example, top 200 and height 800 slide the view's top to 1000. With no captureView, no settle
     * starts, so the next computeScroll finds nothing to settle and calls onClose straight away.
     */
    fun animateClose() {
        preCloseCallback?.invoke()
        closing = true
        captureView?.let {
            dragHelper?.smoothSlideViewTo(it, captureLeft, captureTop + captureHeight)
        }
        // Posting an invalidate makes the view redraw, and View.draw calls computeScroll, which
        // starts the frame loop that drives the settle.
        ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun computeScroll() {
        // continueSettling returns true while the slide still has distance to cover. Each true
        // result asks for another frame, which keeps the loop going.
        if (dragHelper?.continueSettling(true) == true) {
            ViewCompat.postInvalidateOnAnimation(this)
            invalidate()
        } else if (closing) {
            // The flag is cleared before onClose runs, so each close reports only once.
            closing = false
            onClose?.invoke()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            // Any exception is logged and the method returns false, so the layout does not steal
            // the gesture.
            val ret = (ev != null && (dragHelper?.shouldInterceptTouchEvent(ev) == true))
            ret
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("BottomDragLayout", e)
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            try {
                val touchArea = topTouchArea
                // canMove is set only on ACTION_DOWN inside the band that starts at captureTop and
                // is topTouchArea() tall, with both edges excluded. For example, with top 200 and
                // area 60, a down at y 230 sets it and one at y 270 does not. Within this method
                // it is reset only by touches above the panel.
                if (touchArea != null && touchArea() > 0 && event.y > captureTop
                    && event.y < captureTop + touchArea() && event.action == MotionEvent.ACTION_DOWN
                ) {
                    canMove = true
                }
                // Touches above the panel never reach dragHelper. A release there closes the panel
                // unless clickEmpty returns true, and a null clickEmpty also closes it.
                if (event.y < captureTop) {
                    canMove = false
                    if (event.action == MotionEvent.ACTION_UP && clickEmpty?.invoke() != true) {
                        animateClose()
                    }
                } else {
                    dragHelper?.processTouchEvent(event)
                }
            } catch (e: Throwable) {
                MDLog.printErrStackTrace("BottomDragLayout", e)
            }
        }
        // Returning true keeps the rest of the gesture coming here, even for null events and after
        // a logged exception.
        return true
    }

}
