/*
 * Top-level like result: a total plus separate LikeList pages for friends and schoolmates, each
 * possibly null.
 */
package com.pelrotia.tietie.album.single.like

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class LikeModel(
    @Expose var total : Int? = null, //点赞总数
    @Expose var friend : LikeList? = null, //好友的点赞列表
    @Expose var schoolmate : LikeList? = null, //同校的点赞列表
)
