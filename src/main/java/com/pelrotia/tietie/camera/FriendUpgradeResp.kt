/*
 * Gson fills the current and maximum counts, the status code and the text from same-named JSON
 * keys, and any absent key stays null.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FriendUpgradeResp(
    @SerializedName("currentCount")
    var currentCount: Int? = null,
    @SerializedName("maxCount")
    var maxCount: Int? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("text")
    var text: String? = null
)
