/*
 * Holds one page of timeline feed entries with the paging token, remaining count and interaction
 * tips.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import app.feed.item.FeedSource
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so keys missing from the JSON stay null.
 */
@Keep
data class PhotoDataV2(
    @Expose
    var userid: String? = null,

    @Expose
    var list: MutableList<FeedSource<*>>? = null,

    @Expose
    var nextPageParams: String? = null,//下一页

    @Expose
    var remain: Int? = null,

    @Expose
    @SerializedName("notifyList")
    var notifyList: MutableList<InteractionTip>? = null,//互动列表

    @Expose
    var localEmptyData: Boolean? = null//是否是本地的空数据
)
