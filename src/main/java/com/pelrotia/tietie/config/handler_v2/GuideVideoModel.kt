/*
 * Gson-mapped guide video entry with a nullable proWidget flag, title and video string; missing
 * JSON keys leave fields null.
 */
package com.pelrotia.tietie.config.handler_v2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GuideVideoModel(
    @SerializedName("proWidget")
    var proWidget: Boolean? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("video")
    var video: String? = null
)
