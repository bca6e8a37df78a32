/*
 * Holds one like record that Gson fills from JSON: emoji, realMoji, ids, times and the liking
 * user, all nullable so missing keys stay null.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class RealMojiLikeResp (
    @Expose
    @SerializedName("createTime")
    var createTime: Int? = null,

    @Expose
    @SerializedName("desc")
    var desc : String? = null,

    @Expose
    @SerializedName("emoji")
    var emoji : String? = null,

    @Expose
    @SerializedName("emojiId")
    var emojiId      : String? = null,

    @Expose
    @SerializedName("likeId")
    var likeId: String? = null,

    @Expose
    @SerializedName("realMoji")
    var realMoji : String? = null,

    @Expose
    @SerializedName("timeDesc")
    var timeDesc:  String? = null,

    @Expose
    @SerializedName("user")
    var user: User? = null
)
