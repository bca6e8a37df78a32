/*
 * Base for main-screen tab fragments. initView builds the subclass's content view, hides it and
 * attaches it to contentContainer on a later frame. show and hide toggle both the visible flag and
 * that view's visibility.
 */
package com.pelrotia.tietie.main

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.main.view.MainTab

abstract class BaseTabFragment<VB : ViewBinding> : BaseFragment<VB>() {
    var visible = false

    var rootLayout: ConstraintLayout? = null
    @JvmField
    var contentView: View? = null
    var mainTab: MainTab? = null

    var contentContainer: FrameLayout? = null
    var secondaryContainer: FrameLayout? = null
    var leftContainer: FrameLayout? = null

    override fun initView() {
        contentView = createContentView()
        contentView?.visibility = View.GONE
        // A view that already has a parent cannot be added again, so it is detached first.
        contentView?.parent?.let {
            val parent = it as? ViewGroup
            parent?.removeView(contentView)
        }
        // If contentContainer is still null here, nothing is posted and the view is never added.
        contentContainer?.post {
            val view = contentView
            if (view != null) {
                contentContainer?.addView(view)
            }
        }
    }

    open fun createContentView(): View? = null

    open fun show(extra: String = "") {
        visible = true
        contentView?.visibility = View.VISIBLE
    }

    open fun hide(extra: String = "") {
        visible = false
        contentView?.visibility = View.GONE
    }
}
