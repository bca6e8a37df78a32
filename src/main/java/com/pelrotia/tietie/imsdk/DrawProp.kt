/*
 * Gson-mapped holder for one goto string; null when the key is absent.
 */
package com.pelrotia.tietie.imsdk

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DrawProp(
    @SerializedName("goto")
    var goto: String? = null
)
