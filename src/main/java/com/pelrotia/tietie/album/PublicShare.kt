package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 类描述：分享配置
 */
@Keep
data class PublicShare(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("describe")
    var describe: String? = null,
    @SerializedName("url")
    var url: String? = null
) : Serializable
