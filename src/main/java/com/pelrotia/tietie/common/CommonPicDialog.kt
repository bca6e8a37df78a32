/*
 * Shows a reusable confirm dialog whose title, texts, icon and cancel behaviour are set through
 * public fields before showing. onCreateView inflates the binding, onViewCreated copies the fields
 * into the views and wires both buttons, and onStart applies cancelability and sizes the window.
 * Each button runs its listener, if one is set, and then dismisses.
 */
package com.pelrotia.tietie.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogCommonBinding
import com.pelrotia.tietie.R

open class CommonPicDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws, because it is lateinit.
     */
    lateinit var viewBinding: DialogCommonBinding

    var onConfirmListener: (() -> Unit)? = null
    var onCancelListener: (() -> Unit)? = null

    /**
     * A value of -1 hides the icon, as does showIcon = false; any other value is passed to
     * setImageResource.
     */
    var iconRes = 0
    var title: String = "提示"
    var content: String = ""
    /** A small line under the content; its view stays gone unless a dialog shows it. */
    var hint: String = ""
    var confirmText: String = "确认"
    var cancelText: String = "取消"
    var showIcon = true
    var showCancel = true

    /**
     * Applied in onStart to both back-press cancelling and touches outside the dialog.
     */
    var canCancel = true

    /** Colour of the content text; 0 keeps the layout's. */
    var textColor = 0

    override fun getTheme(): Int {
        return R.style.fragment_dialog_style
    }

    private fun onConfirmClick(view: View) {
        onConfirmListener?.invoke()
        // The listener runs before dismissal. The state-loss variant lets the dismiss go through
        // even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        onCancelListener?.invoke()
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DialogCommonBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.setCanceledOnTouchOutside(canCancel)
        dialog?.setCancelable(canCancel)

        val heightPixels = requireContext().resources.displayMetrics.heightPixels
        val widthPixels = requireContext().resources.displayMetrics.widthPixels
        // The window takes the full screen width and wraps its height. The transparent background
        // lets the layout's own shape show.
        dialog?.window?.setLayout(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fields are read only here, so changing them after the view exists has no visible
        // effect.
        viewBinding.tvTitle.text = title
        viewBinding.tvContent.text = content
        viewBinding.tvHint.text = hint
        if (textColor != 0) viewBinding.tvContent.setTextColor(textColor)
        viewBinding.tvConfirm.text = confirmText
        viewBinding.tvCancel.text = cancelText
        // Cancel is made invisible rather than gone, so its slot still takes space.
        viewBinding.tvCancel.isInvisible = !showCancel

        if (iconRes == -1 || !showIcon) {
            viewBinding.ivIcon.isGone = true
        } else {
            viewBinding.ivIcon.isVisible = true
            viewBinding.ivIcon.setImageResource(iconRes)
        }

        viewBinding.tvConfirm.setOnClickListener(this::onConfirmClick)
        viewBinding.tvCancel.setOnClickListener(this::onCancelClick)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

}
