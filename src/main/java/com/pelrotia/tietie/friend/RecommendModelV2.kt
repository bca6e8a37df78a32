/*
 * Carries a friend-recommendation response parsed by Gson, with every field nullable and
 * defaulting to null.
 */
package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class RecommendModelV2(
        @Expose
        var list: List<NewFriendRespV2>? = null,
        @Expose
        var ignore: Int? = null,
        @SerializedName("list_empty_tips")
        @Expose
        var listEmptyTips: String? = null,

        /**
         * 是否用户触发
         */
        var userTrigger: Boolean? = null,
        @SerializedName("requestInterval")
        @Expose
        var requestInterval: Long? = null,
)
