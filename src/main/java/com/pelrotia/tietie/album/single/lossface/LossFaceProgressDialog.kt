/*
 * Dialog fragment that shows a title, a progress label and a rounded image taken from fields the
 * caller sets before showing it, because initView reads them only once, when the view is built. On
 * display it records a window-show event with mergeType and feedId to both GrowingIO and
 * EventTracker. Its join button records a click event with the same keys, then routes through the
 * goto that JoinMergeConfig returns. Taps on the background dismiss the dialog, while taps on the
 * card go to the empty handleClick.
 */
package com.pelrotia.tietie.album.single.lossface

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.config.remote.JoinMergeConfig
import com.pelrotia.tietie.databinding.FragmentLossFaceProgressBinding
import app.util2.EventTracker
import com.pelrotia.tietie.util.dismissSafely
import com.pelrotia.tietie.util.dpToPx
import com.pelrotia.tietie.util.setDebouncedClickListener
import app.route.GotoRequest
import org.json.JSONObject

class LossFaceProgressDialog : BaseAnimDialogFragment<FragmentLossFaceProgressBinding>() {

    companion object {

        // Consumes clicks on the card so they do not reach the dismissing background.
        @JvmStatic
        fun handleClick(view: View) {
        }
    }

    /**
     * Display inputs that initView copies into the views once; changes made after the view is
     * created are not shown.
     */
    var title: String? = null
    var imageUrl: String? = null
    var progress: String? = null

    /**
     * Sent as tracking parameters in both events; a null value goes out as an empty string through
     * orEmpty.
     */
    var feedId: String? = null
    var mergeType: String? = null

    override fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentLossFaceProgressBinding {
        return FragmentLossFaceProgressBinding.inflate(inflater, group, false)
    }

    override fun initView() {
        val showParams = hashMapOf(
            "mergeType" to mergeType.orEmpty(),
            "feedId" to feedId.orEmpty()
        )
        // Reports the event to GrowingIO and to the in-app tracker.
        runCatching {
            if (showParams.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in showParams) {
                    json.put(key, value)
                }
                // runCatching swallows an exception thrown here, which also skips the EventTracker
                // call below, but the dialog still finishes building.
                AbstractGrowingIO.getInstance().track("lossface_merge_suc_windowshow", json)
            } else {
                AbstractGrowingIO.getInstance().track("lossface_merge_suc_windowshow")
            }
            EventTracker.onEvent("lossface_merge_suc_windowshow", showParams)
        }
        viewBinding.tvLossFaceProgressTitle.text = title
        viewBinding.vBg.setDebouncedClickListener { dismissSafely() }
        // This is a plain listener, not a debounced one like the others.
        viewBinding.clRoot.setOnClickListener { handleClick(it) }
        viewBinding.tvLossFace.setDebouncedClickListener {
            // Routing needs the host activity; when the fragment is detached the tap returns here,
            // before the click event is recorded.
            val context = this.activity ?: return@setDebouncedClickListener
            val clickParams = hashMapOf(
                "mergeType" to mergeType.orEmpty(),
                "feedId" to feedId.orEmpty()
            )
            runCatching {
                if (clickParams.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in clickParams) {
                        json.put(key, value)
                    }
                    AbstractGrowingIO.getInstance().track("lossface_merge_suc_join_click", json)
                } else {
                    AbstractGrowingIO.getInstance().track("lossface_merge_suc_join_click")
                }
                EventTracker.onEvent("lossface_merge_suc_join_click", clickParams)
            }
            // The camera with the face-merge prop, opened from "join_merge_suc". The dialog stays
            // open after routing.
            val goto = JoinMergeConfig.getGoto("join_merge_suc")
            GotoRequest.GotoExecutor(goto, context).execute()
        }
        viewBinding.tvProgress.text = "拼脸进度 $progress"
        // Glide.with(this) ties the load to the fragment's lifecycle, and the loading icon serves
        // as both the placeholder and the failure image. The 12dp corner radius is converted to
        // pixels with the image view's context.
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.icon_small_loading)
            .error(R.drawable.icon_small_loading)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(dpToPx(viewBinding.ivContent.context, 12f))))
            .into(viewBinding.ivContent)
    }
}
