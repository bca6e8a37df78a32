/*
 * Holds two optional invite settings, the Int reasonOn and the text reasonDefault, each null
 * unless sent.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class InviteConfig(
    @SerializedName("reasonOn")
    var reasonOn: Int? = null,
    @SerializedName("reasonDefault")
    var reasonDefault: String? = null,
)
