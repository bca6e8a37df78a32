/*
 * Keeps a nested scrolling child from fighting an ancestor ViewPager2 over drags. On each
 * intercepted touch it finds the nearest ViewPager2 above it and claims the gesture on down. On
 * each move past the touch slop it releases or keeps that claim, based on the drag direction and
 * the two public scroll flags that callers set. It does not decide interception itself; it only
 * steers its ancestors through requestDisallowInterceptTouchEvent.
 */
package com.pelrotia.tietie.luaview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.absoluteValue

/**
 * 用于viewpager中子view在左右滑动时候与父viewpager滑动冲突的问题
 */
class NestedScrollableHost(context: Context, attrs: AttributeSet?) :  FrameLayout(context, attrs) {

    private var touchSlop = 0
    var canChildScrollVertically:Boolean = false
    var canChildScrollHorizontally:Boolean = false//这两个是标志子view中的recycleView 是否能继续滑动 true 说明渐渐子view滑动全过程中，不需要父viewpager处理，否则子viewpager响应滑动

    private var initialX = 0f
    private var initialY = 0f

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the view tree on every access. It yields null when no ViewPager2 is an
            // ancestor, and then touch handling does nothing.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }


    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        //如果进入onInterceptTouchEvent 为cancel 或 up 事件 则不需要走该结论
        handleInterceptTouchEvent(e)
        // The return value comes only from FrameLayout; this view steers its ancestors but does
        // not take the gesture itself.
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        val orientation = parentViewPager?.orientation ?: return

        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            // Claim the gesture on down so the pager cannot take it before the drag direction is
            // known.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // assuming ViewPager2 touch-slop is 2x touch-slop of child
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

            // Example: horizontal pager, touchSlop 8, drag dx=20 dy=6 gives scaledDx=10 and
            // scaledDy=6. 10 exceeds 8 and scaledDy>scaledDx is false, which differs from
            // isVpHorizontal, so canChildScrollHorizontally decides whether the pager may
            // intercept.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular to the pager's orientation, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Otherwise decide by the child's scroll flag for the pager's orientation
                    if (when (orientation) {
                            ViewPager2.ORIENTATION_HORIZONTAL -> canChildScrollHorizontally
                            ViewPager2.ORIENTATION_VERTICAL -> canChildScrollVertically
                            else -> true
                        }
                    ) {
                        // Flag set: keep the parents from intercepting
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Flag not set: allow the parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }
}
