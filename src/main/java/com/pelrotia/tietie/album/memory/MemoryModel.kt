/*
 * Gson-mapped memory record; @SerializedName binds the snake_case JSON keys, while friendsAvatars
 * and paper use their property names as keys.
 */
package com.pelrotia.tietie.album.memory

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MemoryModel(
    @Expose
    @SerializedName("memory_id")
    var memoryId: String? = null,

    @Expose
    @SerializedName("video_url")
    var videoUrl: String? = null,
    @Expose
    @SerializedName("first_feed_img")
    var firstFeedImg: String? = null,
    @Expose
    @SerializedName("create_at")
    var createAt: Long? = null,

    @Expose
    var friendsAvatars: List<String>? = null,

    @Expose
    var paper: String? = null,
    @Expose
    @SerializedName("cover_url")
    var coverUrl: String? = null,

    var viewType: Int = 1
) {
}
