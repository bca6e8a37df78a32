/*
 * Frame layout that calls removeInvoke once, on the first up, move or cancel touch it dispatches.
 */
package com.pelrotia.tietie.main.extra

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchOuterHideViewGroup@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var removeInvoke: (() -> Unit)? = null
    var removed = false
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> {
                // ACTION_DOWN does not trigger it. The removed flag keeps later events from
                // calling it again, and every event still reaches the children.
                if (!removed) {
                    removed = true
                    removeInvoke?.invoke()
                }
            }
        }
        return super.dispatchTouchEvent(ev)

    }
}
