package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 *  时间轴数据
 */
@Keep
data class PhotoData(
    @Expose
    var userid: String? = null,

    @Expose
    var list: MutableList<PhotoModel>? = null,

    @Expose
    var nextPageParams: String? = null,//下一页

    @Expose
    var remain: Int? = null,

    @Expose
    @SerializedName("notifyList")
    var notifyList: MutableList<InteractionTip>? = null//互动列表
)
