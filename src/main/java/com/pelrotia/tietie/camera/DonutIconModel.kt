/*
 * Gson fills these three nullable fields from the same-named JSON keys, and any key missing from
 * the JSON leaves its field null.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DonutIconModel(
    @SerializedName("iconUrl")
    var iconUrl : String? = null,
    @SerializedName("miDownloadUrl")
    var miDownloadUrl : String? = null,
    @SerializedName("carouselDuration")
    var carouselDuration: Long? = null
)
