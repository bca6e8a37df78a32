/*
 * Web page link, icon and title for a circle share, matched to JSON keys by field name.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import java.io.Serializable

@Keep
data class WxCircle(
    @Expose
    var webpageUrl: String? = null,
    @Expose
    var icon: String? = null,
    @Expose
    var title: String? = null
) : Serializable
