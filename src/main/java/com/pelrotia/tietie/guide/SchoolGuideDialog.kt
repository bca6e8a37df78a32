/*
 * Shows a bottom-sheet guide. createViewBinding inflates its layout and checks every required view
 * before building the binding. initView then gives three of the binding's views throttled dismiss,
 * click and cancel listeners, each built with this dialog. It finally tracks a window-show event.
 * A tracking failure is caught and printed, so the sheet is still set up.
 */
package com.pelrotia.tietie.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.guide.SchoolGuideCancelListener
import app.guide.SchoolGuideClickListener
import app.guide.SchoolGuideDismissListener
import app.ui.binding.RelativeTextPanelAltBinding
import app.util2.EventTracker
import app.util2.setThrottledClickListener
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseBottomSheetFragment
import org.json.JSONObject

class SchoolGuideDialog : BaseBottomSheetFragment<RelativeTextPanelAltBinding>() {

    override fun initView() {
        with(viewBinding) {
            divider1.setThrottledClickListener(onClick = SchoolGuideDismissListener(this@SchoolGuideDialog))
            text1.setThrottledClickListener(onClick = SchoolGuideClickListener(this@SchoolGuideDialog))
            text2.setThrottledClickListener(onClick = SchoolGuideCancelListener(this@SchoolGuideDialog))
        }
        // params is fixed at null, so the JSON loop below is skipped and the event is tracked with
        // a null map.
        val params: Map<String, Any?>? = null
        try {
            if (!params.isNullOrEmpty()) {
                val json = JSONObject()
                for ((key, value) in params) {
                    json.put(key, value)
                }
            }
            // The unchecked cast only changes the static type, and a null map passes through it
            // unchanged.
            @Suppress("UNCHECKED_CAST")
            EventTracker.instance.track("school_publish_guide_windowshow", params as Map<String, String>?, false)
        } catch (e: Throwable) {
            // Any Throwable from building the map or tracking is printed and swallowed, so
            // initView still returns normally.
            e.printStackTrace()
        }
    }

    /**
     * The layout is inflated with no parent and without attaching, so no container layout params
     * are applied. The root view must be a RelativeLayout for the cast in the binding constructor.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): RelativeTextPanelAltBinding {
        val view = inflater.inflate(R.layout.fragment_school_guide, null, false)
        // Every required view must be present; the first missing one is reported by its resource name
        var missingId = R.id.emptyTouchView
        val emptyTouchView = view.findViewById<View>(R.id.emptyTouchView)
        if (emptyTouchView != null) {
            missingId = R.id.line1
            val line1 = view.findViewById<View>(R.id.line1)
            if (line1 != null) {
                missingId = R.id.line2
                val line2 = view.findViewById<View>(R.id.line2)
                if (line2 != null) {
                    missingId = R.id.rlContainer
                    val rlContainer = view.findViewById<RelativeLayout>(R.id.rlContainer)
                    if (rlContainer != null) {
                        missingId = R.id.tvAgree
                        val tvAgree = view.findViewById<TextView>(R.id.tvAgree)
                        if (tvAgree != null) {
                            missingId = R.id.tvCancel
                            val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
                            if (tvCancel != null) {
                                missingId = R.id.tvDesc
                                val tvDesc = view.findViewById<TextView>(R.id.tvDesc)
                                if (tvDesc != null) {
                                    missingId = R.id.tvTitle
                                    val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
                                    if (tvTitle != null) {
                                        missingId = R.id.viewTopBar
                                        val viewTopBar = view.findViewById<View>(R.id.viewTopBar)
                                        if (viewTopBar != null) {
                                            return RelativeTextPanelAltBinding(
                                                view as RelativeLayout, emptyTouchView, line1, line2, rlContainer,
                                                tvAgree, tvCancel, tvDesc, tvTitle, viewTopBar
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId always holds the ID of the lookup that just failed. For example, if tvAgree
        // was found but tvCancel was not, missingId was set to tvCancel before its lookup, so the
        // message names tvCancel.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object

}
