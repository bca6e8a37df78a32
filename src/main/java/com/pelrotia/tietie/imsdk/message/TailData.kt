/*
 * Gson-mapped tail record; every field is a nullable string, null when its key is absent.
 */
package com.pelrotia.tietie.imsdk.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * logMap is typed String, so its value must arrive as a JSON string or number, not an object.
 */
@Keep
data class TailData(
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("remoteId")
    var remoteId: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("clickGoto")
    var clickGoto: String? = null,
    @SerializedName("logMap")
    var logMap: String? = null
)
