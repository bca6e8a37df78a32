/*
 * One page of likes: counts, pass-through string, titles and the LikeData items.
 */
package com.pelrotia.tietie.album.single.like

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * Only data lacks a default, so constructors must pass it.
 */
@Keep
data class LikeList(
    @Expose var count : Int? = null, //点赞列表总条目数
    @Expose var len : Int?  = null, //长度
    @Expose var remain : Int? = null, //剩余条目数
    @Expose var transmit :String? = null, //透传字段
    @Expose var title :String? = null, //标题
    @Expose var subtitle :String? = null, //副标题
    @Expose var data :MutableList<LikeData> //点赞列表数据
)
