/*
 * Holds a session reminder's title, text, after-title, after-text and a local reminder flag.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * With no no-arg constructor, Gson skips Kotlin defaults, yet an absent localHasRemind still ends
 * up false.
 */
@Keep
data class SessionRemind(
    @SerializedName("afterText")
    var afterText: String?,
    @SerializedName("afterTitle")
    var afterTitle: String?,
    @SerializedName("text")
    var text: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("localHasRemind")
    var localHasRemind: Boolean = false
)
