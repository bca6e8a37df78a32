/*
 * Lets the user swipe left across its children to fire a listener. onInterceptTouchEvent takes
 * over mostly horizontal moves. onTouchEvent then fires the callback once per gesture when the
 * finger is more than 80 px left of its down point.
 */
package com.pelrotia.tietie.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

class LeftSlideLayout (context: Context, attrs:AttributeSet?) : FrameLayout(context, attrs) {
    private var startX = 0
    private var startY = 0

    var canSlide  = true

    private var onLeftSlideListener:(()->Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        if (ev.action == MotionEvent.ACTION_DOWN) {
            canSlide = true
            startX = ev.x.toInt()
            startY = ev.y.toInt()
        }
        if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = abs(startX - ev.x)
            val dy = abs(startY - ev.y)
            // 以横向为主的滑动由自身处理
            if ((dx > 20f) || (dy > 20f)) {
                if (dx > dy) return true
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_MOVE) {
            // 左滑超过80px时只回调一次，直到下一次按下
            if (startX - event.x.toInt() > 80 && canSlide) {
                canSlide = false
                onLeftSlideListener?.invoke()
            }
        }
        // Claiming ACTION_DOWN keeps later moves coming here when no child takes the touch.
        return super.onTouchEvent(event) || event?.action == MotionEvent.ACTION_DOWN
    }

    fun setOnLeftSlideListener(leftSlide: () -> Unit) {
        onLeftSlideListener = leftSlide
    }
}
