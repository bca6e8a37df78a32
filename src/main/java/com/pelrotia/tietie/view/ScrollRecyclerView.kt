/*
 * A RecyclerView that stops scrolling ancestors from taking over its touch gesture, holding the
 * parent's intercept lock from finger down until release or cancel.
 */
package com.pelrotia.tietie.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ScrollRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {

        if (e.action == MotionEvent.ACTION_DOWN) {
            // Only the direct parent is called, and ViewGroup passes the request up to its own
            // ancestors.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        if (e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_CANCEL) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(e)
    }
}
