/*
 * Makes a RecyclerView that keeps its parent from intercepting touch events during a gesture and
 * calls a drop-down callback when the user drags down while the list is already at its top.
 */
package com.pelrotia.tietie.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class TouchRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {
    private var lastTouchY = 0f
    private var dropDownListener: (() -> Unit)? = null

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            lastTouchY = e.y // 获取按下的坐标
            parent.requestDisallowInterceptTouchEvent(true) // 禁止父容器拦截触摸事件
        }
        if (e.action == MotionEvent.ACTION_MOVE) {
            // The list cannot scroll further up at its top; for example, a press at y=100 and a
            // move to y=111 gives 11 > 10. The callback then fires on each such move event.
            if (!canScrollVertically(-1) && e.y - lastTouchY > 10) dropDownListener?.invoke()
        }
        if (e.action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture lets the parent intercept touch events again.
            parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(e)
    }

    fun setOnDropDownListener(dropDownListener: () -> Unit) {
        this.dropDownListener = dropDownListener
    }
}
