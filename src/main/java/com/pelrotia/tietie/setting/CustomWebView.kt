/*
 * WebView that records in isTop whether its content sits at the top, updating it on every scroll
 * change.
 */
package com.pelrotia.tietie.setting

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class CustomWebView : WebView {

    var isTop = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        isTop = t == 0
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // On a touch-down at or above the top, moves the content to scrollY 1 before the normal
        // touch handling runs.
        if(event!!.action == MotionEvent.ACTION_DOWN && scrollY <= 0){
            scrollTo(0, 1)
        }
        return super.onTouchEvent(event)
    }
}
