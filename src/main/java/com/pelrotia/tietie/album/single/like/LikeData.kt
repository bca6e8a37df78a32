/*
 * Holds a single like entry: the liking UserModel, the emoji or real-person emoji, and display
 * text for time and description.
 */
package com.pelrotia.tietie.album.single.like

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.pelrotia.tietie.login.UserModel

/**
 * Every field defaults to null, so any field may be absent.
 */
@Keep
data class LikeData(
    @Expose var likeId: String? = null, //点赞id
    @Expose var avatarGoto: String? = null, //头像跳转
    @Expose var realMoji: String? = null, //真人表情
    @Expose var emojiId :String? = null, //表情id
    @Expose var emoji : String? = null, //表情
    @Expose var timeDesc :String? = null, //时间
    @Expose var desc :String? = null, //描述
    @Expose var createTime : Long? = null, //创建时间
    @Expose var user : UserModel? = null, //点赞用户信息
)
