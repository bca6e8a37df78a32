/*
 * A reusable two-button dialog whose title, message, button labels, cancel colour and callbacks
 * are set as plain properties before it is shown. onCreateView inflates the layout and builds the
 * binding by hand. onViewCreated copies the properties into the views and wires the buttons.
 * onStart stretches the window to the full screen width. The properties are read in onViewCreated,
 * so they must be assigned before the view is created to take effect.
 */
package com.pelrotia.tietie.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.binding.TextDialogBinding
import com.pelrotia.tietie.R

open class CommonTextDialog : DialogFragment() {
    /**
     * Runs before dismissal when confirm is tapped; when null, the tap only dismisses.
     */
    var confirmCallback: (() -> Unit)? = null
    /**
     * Runs before dismissal when cancel is tapped; when null, the tap only dismisses.
     */
    var cancelCallback: (() -> Unit)? = null
    var title = "提示"
    var content = ""
    var confirmText = "确认"
    var cancelText = "取消"
    /**
     * Default cancel label colour is a semi-transparent white.
     */
    var cancelTextColor = Color.parseColor("#80ffffff")
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: TextDialogBinding
    override fun getTheme(): Int {
        return R.style.fragment_dialog_style
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_common_text, container, false)
        // Every child view is required; the first missing one is reported by its resource name
        val tvCancel = root.findViewById<TextView>(R.id.tvCancel)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvCancel))
        val tvConfirm = root.findViewById<TextView>(R.id.tvConfirm)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvConfirm))
        val tvContent = root.findViewById<TextView>(R.id.tvContent)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvContent))
        val tvTitle = root.findViewById<TextView>(R.id.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvTitle))
        // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
        // thrown.
        viewBinding = TextDialogBinding(root as LinearLayout, tvCancel, tvConfirm, tvContent, tvTitle)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Tapping outside or pressing back dismisses without running either callback.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        val dm = requireContext().resources.displayMetrics
        val heightPixels = dm.heightPixels
        val widthPixels = dm.widthPixels
        // The width is the full display width in pixels, and the height wraps the content.
        dialog?.window?.setLayout(widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)
        // A transparent window background leaves only the inflated layout drawing anything
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvTitle.text = title
        viewBinding.tvContent.text = content
        viewBinding.tvConfirm.text = confirmText
        viewBinding.tvCancel.text = cancelText
        viewBinding.tvCancel.setTextColor(cancelTextColor)
        viewBinding.tvConfirm.setOnClickListener {
            confirmCallback?.invoke()
            // dismissAllowingStateLoss lets the dismissal go through even after the host has saved
            // its state, instead of throwing.
            dismissAllowingStateLoss()
        }
        viewBinding.tvCancel.setOnClickListener {
            cancelCallback?.invoke()
            dismissAllowingStateLoss()
        }
    }
}
