/*
 * Subclass of v whose overrides f, c and a each pass their arguments straight to the superclass
 * and return its result unchanged. It is attached in GearRecyclerView's init block.
 */
package com.pelrotia.tietie.im

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import g.r.d.v

class GearSnapHelper : v() {

    override fun f(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
        return super.f(layoutManager, velocityX, velocityY)
    }

    override fun c(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        return super.c(layoutManager, targetView)
    }

    override fun a(velocityX: Int, velocityY: Int): Boolean {
        return super.a(velocityX, velocityY)
    }

}
