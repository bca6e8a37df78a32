/*
 * Extends HorAnimRecyclerView so that upListener runs whenever an up or cancel event passes
 * through interception, before normal interception proceeds.
 */
package com.pelrotia.tietie.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class PropRecyclerView (context: Context, set: AttributeSet?) : HorAnimRecyclerView(context, set) {

    var upListener: (() -> Unit)? = null

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (e?.action == MotionEvent.ACTION_UP || e?.action == MotionEvent.ACTION_CANCEL) {
            upListener?.invoke()
        }
        return super.onInterceptTouchEvent(e)
    }

}
