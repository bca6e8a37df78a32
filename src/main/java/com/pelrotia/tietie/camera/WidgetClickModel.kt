/*
 * Gson-mapped holder of an optional popGoto string, kept from shrinking.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class WidgetClickModel(
        @SerializedName("popGoto")
        var popGoto: String? = null

)
