/*
 * Describes an icon from JSON with its image, text and clickGoto value, all optional and
 * Java-serializable.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class RightIcon(
    @SerializedName("clickGoto")
    var clickGoto: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("text")
    var text: String? = null
) : Serializable
