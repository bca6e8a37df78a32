/*
 * Holds share settings: a switch and a text for each of qq and wx, plus a text, a type and an
 * outside-share response.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Gson can use the no-arg constructor, and absent keys stay at 0,
 * "" or a fresh OutsideShareResponse.
 */
@Keep
data class ShareCode(
    @SerializedName("outsideShare")
    @Expose
    var outsideShare: OutsideShareResponse? = OutsideShareResponse(),
    @SerializedName("qqSwitch")
    @Expose
    var qqSwitch: Int? = 0,
    @SerializedName("qqText")
    @Expose
    var qqText: String? = "",
    @SerializedName("text")
    @Expose
    var text: String? = "",
    @SerializedName("type")
    @Expose
    var type: String? = "",
    @SerializedName("wxSwitch")
    @Expose
    var wxSwitch: Int? = 0,
    @SerializedName("wxText")
    @Expose
    var wxText: String? = ""
)
