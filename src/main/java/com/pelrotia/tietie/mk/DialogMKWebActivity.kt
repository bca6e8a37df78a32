/*
 * Web activity shown as a bottom-drag dialog, built from DialogMKWebBindingInflater's layout.
 * rightFrame is its main container and leftFrame its second container. adjustContentLayout sizes
 * leftFrame from a requested height or top offset, keeping it clear of the status bar, then calls
 * initBottomDrag.
 */
package com.pelrotia.tietie.mk

import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.mk.BottomDragActivity
import app.ui.binding.BottomDragBinding
import app.util2.StatusBarUtils
import android.view.LayoutInflater

class DialogMKWebActivity : BottomDragActivity<BottomDragBinding>() {

    companion object {
        /**
         * A positive contentHeight sets leftFrame's height, capped at the root height minus the
         * status bar; a 2000 px root, 80 px status bar and 2500 px request give 1920. Otherwise
         * contentTop becomes leftFrame's top margin, raised to at least the status bar height. The
         * root needs to be laid out first for its height to be real.
         */
        fun DialogMKWebActivity.adjustContentLayout(contentHeight: Int, contentTop: Int) {

            val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)

            if (contentHeight > 0) {

                var realHeight = contentHeight

                // 内容高度不超过根布局高度减去状态栏高度
                val maxHeight = viewBinding.root.height - statusBarHeight
                if (realHeight > maxHeight) realHeight = maxHeight

                viewBinding.leftFrame.apply {
                    layoutParams = layoutParams.apply {
                        height = realHeight
                    }
                }
            } else {
                viewBinding.leftFrame.apply {
                    var realTop = contentTop
                    // 顶部边距不小于状态栏高度
                    if (contentTop < statusBarHeight) realTop = statusBarHeight

                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        this.topMargin = realTop
                    }
                }
            }

            this@adjustContentLayout.initBottomDrag()
        }
    }

    var isFullScreen = false

    override fun getBindingInflater(): (LayoutInflater) -> BottomDragBinding = DialogMKWebBindingInflater

    override fun getContainer(): ViewGroup = viewBinding.rightFrame

    override fun getContainer2(): ViewGroup = viewBinding.leftFrame

    override fun createRefreshLayout(): SwipeRefreshLayout? = null

    override fun initViews() {

    }
}
