package com.pelrotia.tietie.main.extra

import android.view.LayoutInflater
import android.view.ViewGroup
import app.router.JumpRoutersUtil
import app.ui.binding.ImageCardBinding
import app.util2.TieBaSensorTracker
import app.util2.buildPageJson
import app.util2.setThrottledClickListener
import c.d.a.c_2
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.main.MainFragment
import org.json.JSONObject

class WidgetFeedGuideFragment: BaseFragment<ImageCardBinding>() {

    var guideData: WidgetFeedGuideData? = null

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ImageCardBinding {
        return ImageCardBinding.inflate(inflater)
    }

    override fun initView() {
        // If guideData is not set before initView, no image loads and no click handler is set.
        guideData?.let { data ->
            c_2.c(context).g(this).r(data.icon).K(viewBinding.ivWidgetFeedGuide)
            viewBinding.llWidgetFeedGuide.setThrottledClickListener {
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
                    TieBaSensorTracker.instance.track("guide_icon_click", trackParams)
                }
                // The page receives the same feedIds, theme and reason that were tracked.
                JumpRoutersUtil.jumpTo(buildPageJson("TTPersonalFeed", mapOf(
                    "feedType" to "appointAlbumList",
                    "feedIds" to data.feedIds,
                    "show_type" to data.theme,
                    "reason" to data.reason
                )), hostActivity())
                // Hidden through the enclosing MainFragment after the jump; nothing happens when
                // there is none.
                findParentFragment(MainFragment::class.java)?.hideExtraFragment()
            }
        }
    }
}
