/*
 * Shows a full-width dialog of action buttons (activity, download, report, delete) and forwards
 * each click to an optional ActionListener before closing itself. Callers set the public text,
 * visibility flags and listener before showing it, because onViewCreated reads them once when the
 * buttons are built. The overridden show opens it only if it is not already added.
 */
package com.pelrotia.tietie.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.pelrotia.tietie.R
import com.pelrotia.tietie.databinding.FeedMoreBinding
import com.mm.rifle.Rifle

import com.growingio.android.sdk.autoburry.VdsAgent

class FeedMoreDialog : DialogFragment() {

    private lateinit var viewBinding: FeedMoreBinding
    /**
     * When null, a button click only dismisses the dialog.
     */
    var actionListener: ActionListener? = null
    /**
     * These values are applied only in onViewCreated, so changing them afterwards does not update
     * buttons already shown.
     */
    var activityText: String = ""
    var activityVisible: Boolean = false
    var reportVisible: Boolean = false
    var deleteVisible: Boolean = false

    interface ActionListener {
        fun onActivity()
        fun onDownload()
        fun onReport()
        fun onDelete()
    }

    override fun getTheme(): Int {
        return R.style.fragment_dialog_style
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // For example, two quick calls with the same tag create only one dialog, since the second
        // finds the first already added.
        if (!isAdded && manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag)
            VdsAgent.showDialogFragment(this, manager, tag)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is set here before onViewCreated uses it to configure the buttons.
        viewBinding = FeedMoreBinding.inflate(inflater, container, false)
        return viewBinding.root
    }


    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)

        // Setting the window width to the full screen width is done in onStart, once the dialog's
        // window exists; the transparent background lets the layout's own background show.
        val width = requireContext().resources.displayMetrics.widthPixels
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // GONE hides the button without leaving empty space in the layout.
        val activityVisibility = if (activityVisible) View.VISIBLE else View.GONE
        viewBinding.btnActivity.visibility = activityVisibility
        VdsAgent.onSetViewVisibility(viewBinding.btnActivity, activityVisibility)
        viewBinding.btnActivity.text = activityText
        viewBinding.btnActivity.setOnClickListener { clicked ->
            VdsAgent.lambdaOnClick(clicked)
            actionListener?.onActivity()
            // The listener runs first, while the dialog is still attached, and then the dialog
            // closes.
            dismissIfShowing()
        }
        // The download button's visibility is not changed here, so it keeps whatever the layout
        // gives it.
        viewBinding.btnDownload.setOnClickListener { clicked ->
            VdsAgent.lambdaOnClick(clicked)
            actionListener?.onDownload()
            dismissIfShowing()
        }
        val reportVisibility = if (reportVisible) View.VISIBLE else View.GONE
        viewBinding.btnReport.visibility = reportVisibility
        VdsAgent.onSetViewVisibility(viewBinding.btnReport, reportVisibility)
        viewBinding.btnReport.setOnClickListener { clicked ->
            VdsAgent.lambdaOnClick(clicked)
            actionListener?.onReport()
            dismissIfShowing()
        }
        val deleteVisibility = if (deleteVisible) View.VISIBLE else View.GONE
        viewBinding.btnDel.visibility = deleteVisibility
        VdsAgent.onSetViewVisibility(viewBinding.btnDel, deleteVisibility)
        viewBinding.btnDel.setOnClickListener { clicked ->
            VdsAgent.lambdaOnClick(clicked)
            actionListener?.onDelete()
            dismissIfShowing()
        }
    }

    private fun dismissIfShowing() {
        // Any Throwable raised while dismissing is passed to Rifle.reportException instead of
        // crashing the click handler.
        try {
            if (dialog?.isShowing == true) {
                dismiss()
            }
        } catch (e: Throwable) {
            Rifle.reportException(e)
        }
    }
}
