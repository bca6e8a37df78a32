/*
 * Holds per-channel share texts and integer switches, plus an optional OutsideShareResponse.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * Every field has a default, so JSON keys left out keep these values.
 */
@Keep
data class ShareCodeResponse(
    @Expose
    var text: String?=null,
    @Expose
    var qqText: String? = null,
    @Expose
    var wxText: String? = null,
    @Expose
    var wxSwitch: Int = 0,
    @Expose
    var qqSwitch: Int = 0,
    @Expose
    var outsideShare: OutsideShareResponse? = null
)
