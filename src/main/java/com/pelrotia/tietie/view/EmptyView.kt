/*
 * A layout that reports a downward drag to a listener, at most once every 700 ms.
 */
package com.pelrotia.tietie.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class EmptyView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    private var touchStartY = 0f

    private var lastDropDownTime = 0L

    private var onDropDownListener: (() -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            //保存触摸y
            touchStartY = event.y
            // Returning true on down makes this view receive the move events that follow.
            return true
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            //如果是下拉，且大于一定值，抑制连续下拉
            if (event.y - touchStartY > 5) {
                val now = System.currentTimeMillis()
                // Example: down at y=100, then a move to y=106, fires the listener. Later moves
                // fire again only after 700 ms, because touchStartY is not reset during the
                // gesture.
                if (now - lastDropDownTime > 700) {
                    onDropDownListener?.invoke()
                    lastDropDownTime = now
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setOnDropDownListener(listener: () -> Unit) {
        onDropDownListener = listener
    }
}
