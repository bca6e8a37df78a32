/*
 * Detects an upward swipe over a LinearLayout and reports it through the upSlide callback.
 * onInterceptTouchEvent records the down point and takes mostly vertical drags away from children.
 * onTouchEvent then fires the callback at most once per gesture once the finger has moved far
 * enough up, with a minimum time gap between callbacks.
 */
package com.pelrotia.tietie.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

import kotlin.math.abs

class UpSlideLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var canSlideUp = true
    private var lastSlideTime: Long = 0
    private var downX = 0
    private var downY = 0

    //自己处理onInterceptTouchEvent
    private var interceptEnabled = true

    var upSlide: (()->Unit)? = null//上滑回调

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        ev.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                canSlideUp = true
                downX = it.x.toInt()
                downY = it.y.toInt()
            }
            if (it.action == MotionEvent.ACTION_MOVE) {
                val moveX = abs(downX - it.x)
                val moveY = abs(downY - it.y)
                // Example: down at (100,500), move to (110,470) gives moveX=10 and moveY=30. 30>20
                // and 10<30, so the layout intercepts and later moves reach onTouchEvent.
                if ((moveX > 20 || moveY > 20) && moveX < moveY && interceptEnabled) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 拦截所有类型消除事件
     */
    fun setAllowInterceptor(allowInterceptor: Boolean) {
        interceptEnabled = allowInterceptor
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            if (this.action == MotionEvent.ACTION_MOVE) {
                val diff = downY - this.y.toInt()
                if (diff > 80 && canSlideUp) {
                    canSlideUp = false
                    val currentTime = System.currentTimeMillis()
                    // Within 700 ms of the last callback the swipe is swallowed: canSlideUp is
                    // already false, so this gesture fires nothing.
                    if (currentTime - lastSlideTime > 700) {
                        upSlide?.invoke()
                        lastSlideTime = currentTime
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
