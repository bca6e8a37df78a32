/*
 * Wraps a sticker so its children handle touches normally, while a move that strays outside the
 * bounds can be taken over by this view. Whether it consumes touches itself depends on allowTouch.
 */
package com.pelrotia.tietie.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.util2.unboxFloatOrDefault

/**
 * 文件贴纸最外层customview
 * 用于拦截事件
 */
class StickerFrameLayout(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {

    /**
     * Returned as is for out-of-bounds moves; true diverts the rest of the gesture to
     * onTouchEvent.
     */
    var allowInterceptor = false
    var allowTouch = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                ev.x.unboxFloatOrDefault()
                ev.y.unboxFloatOrDefault()
                super.onInterceptTouchEvent(ev)
            }
            // a move that leaves the view's bounds is intercepted only when allowed
            MotionEvent.ACTION_MOVE -> {
                if (ev.x < 0 || ev.y < 0 || ev.x > this.width || ev.y > this.height) {
                    allowInterceptor
                } else {
                    super.onInterceptTouchEvent(ev)
                }
            }
            else -> super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With allowTouch false, this returns false, so unhandled touches pass to the views
        // beneath.
        return (if (allowTouch) super.onTouchEvent(event) else allowTouch)
    }

}
