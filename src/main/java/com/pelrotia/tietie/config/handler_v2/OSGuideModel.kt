/*
 * Groups GuideVideoModel lists read by Gson: one general list plus five further lists, one per
 * remaining JSON key, each left null when its key is absent.
 */
package com.pelrotia.tietie.config.handler_v2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OSGuideModel(
    @SerializedName("general")
    var general: List<GuideVideoModel>? = null,
    @SerializedName("huawei")
    var huawei: List<GuideVideoModel>? = null,
    @SerializedName("oppo")
    var oppo: List<GuideVideoModel>? = null,
    @SerializedName("realme")
    var realme: List<GuideVideoModel>? = null,
    @SerializedName("vivo")
    var vivo: List<GuideVideoModel>? = null,
    @SerializedName("xiaomi")
    var xiaomi: List<GuideVideoModel>? = null
)
