/*
 * Holds the icon, text and type strings set from JSON by Gson, and implements Serializable so that
 * it can be passed through Java serialization.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Operation(
    @SerializedName(value = "icon")
    var icon: String? = null,
    @SerializedName(value = "text")
    var text: String? = null,
    @SerializedName(value = "type")
    var type: String? = null,
) : Serializable
