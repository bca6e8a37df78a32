package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Description    宠物信息
 */
@Keep
data class Pet(
    @SerializedName("petId") var petId: String? = null, //宠物id
    @SerializedName("playAfter") var playAfter: MutableList<String>? = null, //播放结束事件
    @SerializedName("playPre") var playPre: String? = null, //播放前事件
    @SerializedName("texts") var texts: MutableList<String>? = null, //宠物对话内容
    @SerializedName("textBgColor") var textBgColor: String? = null, //对话气泡底色
    @SerializedName("textColor") var textColor: String? = null //对话气泡文字颜色
) : Serializable
