package com.pelrotia.tietie.imsdk.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 说明: 额外的数据类
 */
@Keep
data class Extra(
    @SerializedName("userId")
    var userId: String? = null
)
