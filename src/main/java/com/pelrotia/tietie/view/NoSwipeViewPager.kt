/*
 * Lets swiping be switched off: with canSwipe false the pager neither intercepts nor handles
 * touches, so drags don't change pages.
 */
package com.pelrotia.tietie.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoSwipeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var canSwipe = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // An exception thrown by ViewPager's interception is caught and treated as not
        // intercepting.
        try {
            return if (canSwipe) {
                super.onInterceptTouchEvent(ev)
            } else {
                false
            }
        } catch (e: Exception) {

        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (canSwipe) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

}
