package com.pelrotia.tietie.friend

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 推荐通讯录朋友响应
 */
@Keep
data class RecommendContactModel(
    @Expose
    var list: MutableList<ContactFriendModel>? = null,

    /**
     * 是否忽略通讯录
     */
    @Expose
    var ignore: Int? = null,

    /**
     * 是否好友数量已达到上限
     */
    @Expose
    @SerializedName(value = "friend_full")
    var friendFull: Int? = null,

    /**
     * 接口返回为空时提示
     */
    @Expose
    @SerializedName(value = "list_empty_tips")
    var listEmptyTips: String? = null,

    /// 是否用户手动点击触发
    var userTrigger: Boolean? = null
)
