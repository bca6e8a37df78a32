package com.pelrotia.tietie.imsdk.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 说明: 创建群成功数据类
 */
@Keep
data class CreateGroupSucCessData(
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("butText")
    var butText: String? = null,
    @SerializedName("butGoto")
    var butGoto: String? = null,
    @SerializedName("outerShow")
    var outerShow: String? = null
)
