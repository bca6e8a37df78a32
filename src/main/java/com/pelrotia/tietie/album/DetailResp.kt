/*
 * Gathers a feed's detail response: relation, like status, like and comment previews, rolling
 * comments, activity and live-stream fields, with feedDetail kept as an untyped JsonElement tree.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.Expose

/**
 * Every parameter has a default, so a no-arg constructor exists and a live-stream Int missing from
 * the JSON keeps -1.
 */
@Keep
data class DetailResp(
    @Expose
    var relation: String? = null,
    @Expose
    var commentSwitch: Int? = null,
    var feedId:String? = null,
    @Expose
    var likeStatus: String? = null,
    @Expose
    var feedDetail: JsonElement? = null,
    @Expose
    var likeMini: LikeMiniResp? = null,
    @Expose
    var commentMini: CommentMiniResp? = null,
    @Expose
    var rollingList: List<CommentData>? = null,
    @Expose
    var activity: ActivityResp? = null,
    //是否是直播相关的数据
    @Expose
    var isLiveFeed:Int = -1,
    //直播相关状态
    @Expose
    var liveFeedStatus:Int = -1,
    //直播相关情况下的时间
    @Expose
    var inCompleteTime:Int = -1,
    //直播相关信息
    @Expose
    var feedInfo: PhotoModel? = null,
)
