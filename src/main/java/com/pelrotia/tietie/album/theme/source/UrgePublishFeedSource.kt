/*
 * Feed source holding a title, button text and a list of Theme5Model choices, all marked @Expose.
 */
package com.pelrotia.tietie.album.theme.source

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.pelrotia.tietie.base.BaseFeedSource

@Keep
class UrgePublishFeedSource(
    @Expose
    var theme5Model: List<Theme5Model>,
    @Expose
    var title: String,
    @Expose
    var btnText: String
) : BaseFeedSource() {

}
