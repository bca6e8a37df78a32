/*
 * Maps a paged like-list response from JSON with Gson, using the serialized names for the count,
 * len, remain, total and transmit values that come with a list of RealMojiLikeResp entries.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class LikeListResp(
    @Expose @SerializedName("count") var count: Int? = null,
    @Expose @SerializedName("len") var len: Int? = null,
    @Expose @SerializedName("list") var list: List<RealMojiLikeResp>? = null,
    @Expose @SerializedName("remain") var remain: Int? = null,
    @Expose @SerializedName("total") var total: Int? = null,
    @Expose @SerializedName("transmit") var transmit: String? = null,
)
