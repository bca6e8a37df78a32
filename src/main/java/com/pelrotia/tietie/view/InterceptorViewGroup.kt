/*
 * Keeps touch gestures that start inside it away from the parent's interception, so the children
 * get the whole gesture.
 */
package com.pelrotia.tietie.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class InterceptorViewGroup(context: Context, attrs:AttributeSet) : FrameLayout(context, attrs) {

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN)
            parent.requestDisallowInterceptTouchEvent(true)
        if (e.action ==  MotionEvent.ACTION_CANCEL)
            // After a cancel, the parent may intercept again.
            parent.requestDisallowInterceptTouchEvent(false)
        return super.onInterceptTouchEvent(e)
    }
}
