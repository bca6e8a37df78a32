/*
 * Gson data holder for four JSON keys: two Strings, a list of Strings and an Int.
 */
package com.pelrotia.tietie.camera

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var that defaults to null, so callers must null-check each one,
 * pullAvatars included, before use.
 */
@Keep
data class PullInfo (
        @SerializedName("logInfo")
        var logInfo: String? = null,

        @SerializedName("pullAvatars")
        var pullAvatars: List<String>? = null,

        @SerializedName("pullText")
        var pullText: String? = null,

        @SerializedName("showPull")
        var showPull: Int? = null
)
