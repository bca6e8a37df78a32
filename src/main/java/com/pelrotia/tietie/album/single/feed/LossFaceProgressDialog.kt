/*
 * Shows a face-merge progress dialog. Callers set the public fields before it appears, because
 * showContent reads them only once. On show, it logs a window-show event, fills the title and
 * progress text, and loads a rounded image with Glide. Tapping the background dismisses it, and
 * the join button logs a click and routes to a page. trackEvent sends every event to GrowingIO and
 * to Analytics, and reports any thrown error to CrashReporter.
 */
package com.pelrotia.tietie.album.single.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import common.app.main.analytics.Analytics
import common.app.main.databinding.LossFaceProgressBinding
import common.app.main.web.config.PageUrls
import common.crash.report.CrashReporter
import common.router.core.nav.ActivityRouter

import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseAnimDialogFragment
import com.pelrotia.tietie.util.dismissSelf
import com.pelrotia.tietie.util.dpToPx
import com.pelrotia.tietie.util.setDebouncedClickListener

import g.u.t_2

import org.json.JSONObject

class LossFaceProgressDialog : BaseAnimDialogFragment<LossFaceProgressBinding>() {

    /**
     * A null title leaves the text view empty.
     */
    var title: String? = null

    var imageUrl: String? = null

    var progress: String? = null

    var mergeType: String? = null

    var feedId: String? = null

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LossFaceProgressBinding {
        return LossFaceProgressBinding.inflate(inflater, container, false)
    }

    override fun showContent() {
        trackEvent(
            "lossface_merge_suc_windowshow",
            "mergeType" to t_2.x1(mergeType),
            "feedId" to t_2.x1(feedId)
        )
        viewBinding.tvLossFaceProgressTitle.text = title
        viewBinding.vBg.setDebouncedClickListener {
            dismissSelf()
        }
        // Swallows clicks on the content area
        viewBinding.clRoot.setOnClickListener { }
        viewBinding.tvLossFace.setDebouncedClickListener {
            // When the fragment has no activity, the tap does nothing and logs nothing.
            activity?.also {
                trackEvent(
                    "lossface_merge_suc_join_click",
                    "mergeType" to t_2.x1(mergeType),
                    "feedId" to t_2.x1(feedId)
                )
                val url = PageUrls.getUrl("join_merge_suc")
                ActivityRouter.Builder(url, it).open()
            }
        }
        // A null progress shows as the literal text "null" here.
        viewBinding.tvProgress.text = "拼脸进度 $progress"
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.icon_small_loading)
            .error(R.drawable.icon_small_loading)
            .apply(bitmapTransform(RoundedCorners(viewBinding.ivContent.context.dpToPx(12f))))
            .into(viewBinding.ivContent)

    }

    // Reports the event to GrowingIO and to the app's own analytics
    private fun trackEvent(type: String, vararg pairs: Pair<String, String>) {
        // With duplicate keys the last pair wins, so ("a" to "1", "a" to "2") gives {a=2}.
        val params = mapOf(*pairs)
        try {
            if (params.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in params) {
                    json.put(key, value)
                }
                AbstractGrowingIO.getInstance().track(type, json)
            } else {
                AbstractGrowingIO.getInstance().track(type)
            }
            Analytics.track(type, params)
        } catch (e: Throwable) {
            CrashReporter.report(e)
        }
    }

    companion object
}
