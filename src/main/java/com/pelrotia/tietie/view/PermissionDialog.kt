/*
 * Shows a titled dialog in a window anchored to the top at 90% of the display width, cancelable by
 * back or an outside tap. The companion flags are shared by all instances. onCreateView sets
 * showing, and onDestroyView clears both flags and then calls DialogDispatcher.dispatchAll. Each
 * show method sets hideScheduled, schedules a reset with a 2000L delay that clears it only if no
 * dialog is showing, stores the title, and shows through showDialogSafely.
 */
package com.pelrotia.tietie.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.lua.view.thread.BackgroundExecutor
import app.ui.binding.FrameTextBinding
import app.dialog.queue.DialogDispatcher
import app.util2.showDialogSafely

import com.pelrotia.tietie.R

/**
 * 权限申请弹窗
 */
class PermissionDialog : DialogFragment() {

    companion object {
        /**
         * True from this dialog's onCreateView until its onDestroyView.
         */
        @JvmField
        var showing = false

        /**
         * Set by the show methods; cleared by onDestroyView or by the delayed reset.
         */
        @JvmField
        var hideScheduled = false

        /**
         * Clears hideScheduled only while nothing is showing, so a visible dialog keeps it set
         * until its own onDestroyView.
         */
        fun resetHideFlag() {
            if (!showing) {
                hideScheduled = false
            }
        }

        fun resetHideFlagDelayed() {
            if (!showing) {
                hideScheduled = false
            }
        }
    }

    /**
     * Must be set before the view is created, because onViewCreated copies it into the label once.
     */
    private var title = ""
    private lateinit var viewBinding: FrameTextBinding

    override fun getTheme(): Int {
        return R.style.permission_dialog_style
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        showing = true
        val view = inflater.inflate(R.layout.dialog_permission, container, false)
        // The inflated root must be a FrameLayout for the cast below, and a missing tv_title
        // throws with its resource name.
        val titleView = view.findViewById<TextView>(R.id.tv_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
        this.viewBinding = FrameTextBinding(view as FrameLayout, titleView)
        return this.viewBinding.rootFrame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.labelText.text = title
    }

    override fun onStart() {
        super.onStart()
        if (isAdded) {
            dialog?.setCanceledOnTouchOutside(true);
            dialog?.setCancelable(true);
            val dm = requireContext().resources.displayMetrics
            // Example: on a 1080 px wide display the window is 972 px wide.
            val width = (dm.widthPixels * 0.9).toInt() // 宽度可自行调
            dialog?.window?.apply {
                // 固定贴顶
                setGravity(Gravity.TOP)
                setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideScheduled = false
        showing = false
        DialogDispatcher.dispatchAll()
    }

    /**
     * Shows through the fragment's child fragment manager, and only while the fragment is added;
     * any exception is caught and dropped.
     */
    fun showFromFragment(fg: Fragment, title: String, tag: String) {
        try {
            if (fg.isAdded) {
                hideScheduled = true
                BackgroundExecutor.postDelayed("「***LuaProjectManager***」", { resetHideFlagDelayed() }, 2000L)
                this.title = title
                showDialogSafely(fg.childFragmentManager, tag)
            }
        } catch (e: Exception) {
        }
    }

    fun showFromActivity(ac: FragmentActivity, title: String, tag: String) {
        try {
            if (!ac.isFinishing) {
                hideScheduled = true
                BackgroundExecutor.postDelayed("「***LuaProjectManager***」", { resetHideFlag() }, 2000L)
                this.title = title
                showDialogSafely(ac.supportFragmentManager, tag)
            }
        } catch (e: Exception) {
        }
    }
}
