/*
 * Holds one feed entry as a mutable data class that Gson fills from JSON keys matching the
 * property names. Every constructor parameter has a default, so Kotlin generates a no-arg
 * constructor that Gson can use; missing keys then keep their nulls or -1 values.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its field names through code shrinking, since Gson matches JSON keys to
 * field names by reflection at runtime.
 */
@Keep
data class FeedModel(
    @Expose var owner: String? = null,
    @Expose var id: String? = null,
    @Expose var img: String? = null,
    @Expose var imgSmall: String? = null,
    @Expose var imgId: String? = null,
    @Expose var createAt: Long = 0,
    @Expose var timeDesc: String? = null,
    @Expose var userName: String? = null,
    @Expose var userAvatar: String? = null,
    @Expose var type: Int? = null,
    @Expose var video: String? = null,
    @Expose var isLiveFeed: Int = -1,
    @Expose var liveFeedStatus: Int = -1,
    @Expose var inCompleteTime: Int = -1,
    @Expose var emojiImg: EmojiImgData? = null,
    @Expose var replyFeed: ReplyFeedData? = null,
    @Expose var canSeeAvatars: List<String>? = null,
    @Expose var canSeeCnt: Int? = null,
    @Expose var receiveName: String? = null,
    @SerializedName("likeStatus")
    @Expose var likeStatus: Int? = -1,
    @SerializedName("pullText")
    @Expose var pullText: String? = null,
    @SerializedName("clickGoto")
    @Expose var clickGoto: String? = null, // 跳转地址
    @SerializedName("backgroundColor")
    @Expose var backgroundColor: String? = null,
    @SerializedName("pullImages")
    @Expose var pullImages: List<String>? = null, // 下拉动画-多张照片
    @SerializedName("subtitle")
    @Expose var subtitle: String? = null,
    @SerializedName("isBlur")
    @Expose var isBlur: Int? = null, // 是否模糊
    @SerializedName("likeEffect")
    var likeEffect: Int? = null, // 点赞动画类型
    @SerializedName("overlay")
    var overlay: String? = null, // 图片上的覆盖层
    @SerializedName("overlaySmall")
    var overlaySmall: String? = null, // 图片上的覆盖层小图
    @SerializedName("petState")
    var petState: String? = null,

    ) {
    // Values for likeStatus. Its default of -1 equals UNKNOWN, so an entry without that key reads
    // as neither liked nor disliked.
    companion object {
        const val UNKNOWN = -1
        const val LIKE = 1
        const val DISLIKE = 0
    }
}
