/*
 * Gson model for an outside share's describe, title and url, all nullable and null by default,
 * kept by @Keep.
 */
package com.pelrotia.tietie.album.share

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OutsideShare(
    @SerializedName("describe")
    var describe: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("url")
    var url: String? = null
)
