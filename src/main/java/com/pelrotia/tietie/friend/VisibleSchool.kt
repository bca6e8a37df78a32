/*
 * Gson-mapped payload of three optional fields; @Keep keeps it from shrinking, and any field
 * missing from the JSON stays null.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VisibleSchool(
    @SerializedName("canComplete")
    var canComplete: Int? = null,

    @SerializedName("choose")
    var choose: Int? = null,

    @SerializedName("toast")
    var toast: String? = null
)
