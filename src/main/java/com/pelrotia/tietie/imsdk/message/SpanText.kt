/*
 * Gson-mapped text piece, listed in GroupNoticeData.texts; color, content and goto stay raw
 * strings, null when absent.
 */
package com.pelrotia.tietie.imsdk.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SpanText(
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("goto")
    var goto: String? = null
)
