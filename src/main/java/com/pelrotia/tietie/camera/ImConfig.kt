/*
 * Carries one optional Int read from the key canCreate_enabled, null if absent.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ImConfig(
    @SerializedName("canCreate_enabled")
    var canCreate_enabled: Int? = null,
)
