package com.pelrotia.tietie.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The header of a pull-to-refresh list; its page hears how far the list is pulled (0..1). */
class RefreshHead(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    private var moving: ((Float) -> Unit)? = null

    fun setMoving(listener: (Float) -> Unit) {
        moving = listener
    }
}
