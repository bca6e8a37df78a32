/*
 * Gson model with every field nullable and defaulting to null, so JSON keys that are absent stay
 * null.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActivityEnterModel(
    @SerializedName("scratch") var scratch: ScratchModel? = null, //刮刮卡
    @SerializedName("vip") var vip: String? = null,
    @SerializedName("hasPet") var hasPet: Int? = null,
    @SerializedName("donutIcon") var donutIcon: DonutIconModel? = null,
)
