package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 类描述：道具点击跳转配置
 * clickGoto 要跳转去哪个页面
 * toast 跳转时提示文案字段
 * enable 能否跳转
 */
@Keep
data class PropGoto(
    @SerializedName("clickGoto")
    var clickGoto: String?,
    @SerializedName("toast")
    var toast: String?,
    @SerializedName("enable")
    var enable: String?
) : Serializable
