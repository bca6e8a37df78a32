/*
 * Hosts a content view plus a SwipeBackView overlay, and turns horizontal drags that start near
 * either screen edge into a back action. onInterceptTouchEvent records the down point and the edge
 * flags, then claims the gesture once horizontal travel passes the touch slop. onTouchEvent then
 * feeds the drag to the overlay and, on release, calls backListener if the overlay's offset passed
 * its trigger threshold.
 */
package com.talvetra.framework.swipeback

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base.swipeback.SwipeListener
import kotlin.math.roundToInt

class SwipeBackLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, null, defStyleAttr) {
    private val swipeView = SwipeBackView(context)

    private var downX: Float = 0.0f
    private var downY: Float = 0.0f
    private var edgeLeft: Boolean = false
    private var edgeRight: Boolean = false

    val touchSlop: Int
    val edgeSize: Int

    var supportSwipeBack: Boolean = true
    var backListener: SwipeListener? = null

    /**
     * The edge zone is 30dp in pixels, e.g. 90px at density 3; if the conversion throws, 100px is
     * kept.
     */
    init {
        var edgeSize = 100
        try {
            val metrics = context.resources.displayMetrics
            edgeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, metrics).roundToInt()
        } catch (e: Exception) {
        }

        this.edgeSize = edgeSize
        val config = ViewConfiguration.get(context)
        touchSlop = config.scaledTouchSlop
    }

    /**
     * Replaces any existing children; the overlay is added last so it draws above the content.
     */
    fun attachContent(contentView: View, params: ViewGroup.LayoutParams?, listener: SwipeListener?) {
        if (childCount > 0) {
            removeAllViews()
        }

        if (params != null) {
            addView(contentView, params)
        } else {
            addView(contentView)
        }
        addView(swipeView)
        backListener = listener
    }


    fun hideArrow() {
        swipeView.updateDrag(0f, 0f)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!supportSwipeBack) {
            hideArrow()
            return false
        }

        val act = ev?.action
        if (ev == null) {
            return false
        }
        when (act) {
            MotionEvent.ACTION_DOWN -> {
                hideArrow()
                downX = ev.x
                downY = ev.y
                // A down within edgeSize of the left or right border arms the swipe; edgeRight
                // measures against the overlay's screen width, not this layout's width.
                edgeLeft = ev.x < edgeSize
                edgeRight = ev.x > SwipeBackView.screenWidth - edgeSize
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(ev.x - downX)
                val dy = Math.abs(ev.y - downY)
                if (edgeLeft || edgeRight) {
                    // Intercepts only when horizontal travel exceeds the slop and beats vertical
                    // travel, e.g. with slop 8, dx 20 and dy 5 take over but dy 25 does not.
                    return (dx > touchSlop) && (dx > dy)
                }
            }
        }

        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
                if (edgeLeft || edgeRight) {
                    // The signed drag distance and the finger's y go to the overlay, which clamps
                    // them and positions the arrow.
                    val dragX = event.x - downX
                    swipeView.updateDrag(dragX, event.y, edgeLeft)
                }
            }
            MotionEvent.ACTION_UP -> {
                // Back fires only if the clamped offset exceeds half the maximum at release; the
                // arrow is hidden either way.
                if (swipeView.dragOffset > SwipeBackView.triggerOffset){
                    backListener?.onBackPressed()
                }
                hideArrow()
            }
        }
        // Returns true only while an edge gesture is armed, so the rest of that gesture keeps
        // arriving here.
        return if (edgeLeft || edgeRight) true else false
    }

}
