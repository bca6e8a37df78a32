/*
 * Carries one recalled feed item from JSON: mood emoji, picture, text, ids and a day count, every
 * field nullable.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The lowercase keys feedid and remoteid map onto camel-case properties.
 */
@Keep
data class RecallResp(
    @Expose
    @SerializedName("moodEmoji")
    var moodEmoji : String? = null,

    @Expose
    @SerializedName("pic")
    var pic      : String? = null,

    @Expose
    @SerializedName("text")
    var text: String? = null,

    @Expose
    @SerializedName("feedid")
    var feedId : String? = null,

    @Expose
    @SerializedName("remoteid")
    var remoteId : String? = null,

    @Expose
    @SerializedName("days")
    var days :  Int? = null
)
