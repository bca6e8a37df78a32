package com.pelrotia.tietie.feature.guide

import com.pelrotia.tietie.main.extra.WidgetFeedGuideData

/** The widget feed guide whose tab icon is still waiting to be tapped; a tap clears it. */
object GuideCache {
    var pendingIcon: WidgetFeedGuideData? = null
}
