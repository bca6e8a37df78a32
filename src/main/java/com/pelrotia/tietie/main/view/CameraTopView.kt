package com.pelrotia.tietie.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import camera.top.adapter.CameraTopAdapter
import camera.top.adapter.CameraTopPageListener

/**
 * The camera page's top strip: a pager of pet and donut entries (CameraTopAdapter's items) that
 * moves on by itself every few seconds, except while the user drags it.
 */
class CameraTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val pager = ViewPager2(context)

    @JvmField
    val autoScrollTask = Runnable {
        val count = pager.adapter?.itemCount ?: 0
        if (count > 1) pager.currentItem = pager.currentItem + 1
        restartAutoScroll(this)
    }

    init {
        pager.adapter = CameraTopAdapter()
        pager.registerOnPageChangeCallback(CameraTopPageListener(this))
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    companion object {
        private const val AUTO_SCROLL_MS = 3000L

        @JvmStatic
        fun restartAutoScroll(view: CameraTopView) {
            view.removeCallbacks(view.autoScrollTask)
            view.postDelayed(view.autoScrollTask, AUTO_SCROLL_MS)
        }
    }
}
