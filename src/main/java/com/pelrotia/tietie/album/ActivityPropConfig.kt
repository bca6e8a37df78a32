/*
 * Gson model pairing display text with a clickGoto target, both null when absent.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ActivityPropConfig(
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("clickGoto")
        var clickGoto: String? = null
) : Serializable
