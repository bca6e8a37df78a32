/*
 * Dialog fragment that records the lossface_upload_unqualified event with its feedId to GrowingIO
 * and EventTracker when its view is initialised. Each of its three click targets (the background,
 * the card and the confirm button) dismisses it.
 */
package com.pelrotia.tietie.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.databinding.FragmentLossFaceFailBinding
import app.util2.EventTracker
import com.pelrotia.tietie.util.dismissSafely
import com.pelrotia.tietie.util.setDebouncedClickListener
import org.json.JSONObject

class LossFaceFailDialog : BaseAnimDialogFragment<FragmentLossFaceFailBinding>() {

    /**
     * Must be set before the view is created, because initView reads it once; null is tracked as
     * an empty string.
     */
    var feedId: String? = null

    override fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentLossFaceFailBinding {
        return FragmentLossFaceFailBinding.inflate(inflater, group, false)
    }

    override fun initView() {
        val params = hashMapOf(
            "feedId" to feedId.orEmpty()
        )
        // Reports the event to GrowingIO and to the in-app tracker.
        runCatching {
            if (params.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in params) {
                    json.put(key, value)
                }
                AbstractGrowingIO.getInstance().track("lossface_upload_unqualified", json)
            } else {
                AbstractGrowingIO.getInstance().track("lossface_upload_unqualified")
            }
            // Inside runCatching, so an exception from the GrowingIO call skips this call as well,
            // without stopping the dialog.
            EventTracker.onEvent("lossface_upload_unqualified", params)
        }
        viewBinding.vBg.setDebouncedClickListener { dismissSafely() }
        viewBinding.clRoot.setDebouncedClickListener { dismissSafely() }
        viewBinding.tvConfirm.setDebouncedClickListener { dismissSafely() }
    }
}
