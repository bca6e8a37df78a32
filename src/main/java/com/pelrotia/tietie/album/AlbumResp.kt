/*
 * Gson model for one album page: the list items stay raw JSON elements, with nextPageParams, a
 * remaining count and optional interaction tips alongside. Only fields marked with Expose take
 * part when Gson is set to honour that annotation.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AlbumResp(
        @Expose
        var userid: String? = null,
        @Expose
        var list: List<JsonElement>? = null,
        @Expose
        var nextPageParams: String? = null,
        @Expose
        var remain: Int? = null, // 剩余次数
        @Expose
        @SerializedName("notifyList")
        var notifyList: MutableList<InteractionTip>? = null
)
