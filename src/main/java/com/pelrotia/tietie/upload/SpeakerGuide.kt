/*
 * Carries a guide's title, subtitle, resource and image URLs and tab settings, which Gson reads
 * from JSON by the serialized names.
 */
package com.pelrotia.tietie.upload

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SpeakerGuide(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("resourceUrl")
    var resourceUrl: String? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    @SerializedName("tabText")
    var tabText: String? = null,
    @SerializedName("tabSwitch")
    var tabSwitch: Int = 0,
)
