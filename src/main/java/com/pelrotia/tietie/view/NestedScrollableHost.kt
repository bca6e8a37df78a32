/*
 * Keeps a child's own scrolling ahead of ViewPager2 page swipes along the pager's axis. On each
 * intercepted event it finds the nearest ViewPager2 ancestor and checks whether the first child
 * can scroll along that axis. It steers the gesture only by setting the parent chain's
 * disallow-intercept flag; its own return value always comes from FrameLayout. A down event blocks
 * the parents. Once a move passes touch slop, the flag is released for perpendicular gestures and
 * for parallel ones the child can't continue.
 */
package com.pelrotia.tietie.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * 嵌套滑动框内恢复手势可滑动
 */
class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    /**
     * When true, every intercepted event just blocks parents from intercepting, and the direction
     * checks are skipped.
     */
    var requestDisallowInterceptTouchEvent = false
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null
    /**
     * Walks up the parent chain to the nearest ViewPager2; with none, interception falls back to
     * plain FrameLayout behaviour.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A finger moving by a positive delta scrolls content the other way, so delta 30 checks
        // direction -1. Orientation 0 is horizontal and 1 is vertical; any other value throws.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (requestDisallowInterceptTouchEvent) {
            parent.requestDisallowInterceptTouchEvent(true)
        } else {
            val orientation: Int = parentViewPager?.orientation ?: return super.onInterceptTouchEvent(e)
            // If the child can't scroll either way, the parents' flag is left untouched for the
            // whole event.
            if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f))
                return super.onInterceptTouchEvent(e)

            if (e.action == MotionEvent.ACTION_DOWN) {
                downX = e.x
                downY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = e.x - downX
                val dy = e.y - downY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // assuming ViewPager2 touch-slop is 2x touch-slop of child
                val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
                // Example with a horizontal pager and slop 16: dx 40 and dy 10 scale to 20 and 10,
                // which passes slop, and since 10 < 20 the gesture counts as parallel.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture is perpendicular, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                            // Child can scroll, disallow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child cannot scroll, allow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

}
