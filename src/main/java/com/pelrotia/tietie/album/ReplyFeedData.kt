package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.pelrotia.tietie.login.UserModel
import java.io.Serializable

/**
 * 回复动态通用数据
 */
@Keep
data class ReplyFeedData(
    @Expose
    @SerializedName("feedOwner")
    val feedOwner: String? = null,
    @Expose
    @SerializedName("img")
    var img: String? = null,
    @Expose
    @SerializedName("imgSmall")
    var imgSmall: String? = null,
    @Expose
    @SerializedName("timeDesc")
    val timeDesc: String? = null,
    @Expose
    @SerializedName("type")
    var type: Int? = null,
    @Expose
    @SerializedName("userInfo")
    var userInfo: UserModel? = null,
    @Expose
    @SerializedName("video")
    var video: String? = null,
    @Expose
    @SerializedName("status")
    val status: Int? = null,
    @Expose
    @SerializedName("duration")
    val duration: String? = null
) : Serializable
