package com.pelrotia.tietie.imsdk.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 说明: 群公告数据类
 */
@Keep
data class GroupNoticeData(
    @SerializedName("extra")
    var extra: Extra? = null,
    @SerializedName("texts")
    var texts: List<SpanText>? = null
)
