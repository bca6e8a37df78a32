package com.pelrotia.tietie.imsdk.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 说明: 设置群公告之类的数据类
 */
@Keep
data class SetGroupNoticeData(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("arg1")
    var arg1: String? = null,
    @SerializedName("arg2")
    var arg2: String? = null,
    @SerializedName("chatType")
    var chatType: String? = null,
    @SerializedName("fr")
    var fr: String? = null,
    @SerializedName("to")
    var to: String? = null,
    @SerializedName("data")
    var data: GroupNoticeData? = null
)
