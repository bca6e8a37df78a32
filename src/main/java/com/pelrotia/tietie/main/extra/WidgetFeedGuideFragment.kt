/*
 * Fragment that shows a guide icon from guideData. On a throttled click it logs a tracking event,
 * opens the TTPersonalFeed page for the guide's feed ids and asks the enclosing MainFragment to
 * hide it. guideData must be set before initView runs; if it is null, no image is loaded and no
 * click handler is set.
 */
package com.pelrotia.tietie.main.extra

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.route.GotoRequest
import app.ui.binding.ImageCardBinding
import app.util2.EventTracker
import app.util2.buildPageJson
import app.util2.setThrottledClickListener
import com.bumptech.glide.Glide
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.main.MainFragment
import org.json.JSONObject

class WidgetFeedGuideFragment: BaseFragment<ImageCardBinding>() {

    var guideData: WidgetFeedGuideData? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ImageCardBinding {
        val root = inflater.inflate(R.layout.fragment_widget_feed_guide, container, false) as ConstraintLayout
        return ImageCardBinding(root, root.findViewById(R.id.ivWidgetFeedGuide), root.findViewById(R.id.llWidgetFeedGuide))
    }

    override fun initView() {
        guideData?.let { data ->
            Glide.with(this).load(data.icon).into(viewBinding.coverImage)
            viewBinding.frameLayout.setThrottledClickListener {
                // The tracking keys rename the fields: theme goes out as show_type and feedIds as
                // sourcefeed_id.
                val trackParams = mapOf(
                    "reason" to data.reason,
                    "show_type" to data.theme,
                    "sourcefeed_id" to data.feedIds
                )
                // tracking errors are swallowed
                runCatching {
                    if (trackParams.isNotEmpty()) {
                        val json = JSONObject()
                        for ((key, value) in trackParams) {
                            json.put(key, value)
                        }
                    }
                    EventTracker.instance.track("guide_icon_click", trackParams, false)
                }
                GotoRequest.GotoExecutor(buildPageJson("TTPersonalFeed", mapOf(
                    "feedType" to "appointAlbumList",
                    "feedIds" to data.feedIds,
                    "show_type" to data.theme,
                    "reason" to data.reason
                )), activity).execute()
                // Runs after navigation starts; if no MainFragment ancestor is found, the hide
                // step is skipped.
                findParentFragment(MainFragment::class.java)?.hideExtraFragment()
            }
        }
    }
}
