/*
 * Share-window tracking data read by FeedShareDialog; @Keep keeps it from being renamed by
 * shrinking, and every field is marked @Expose for Gson.
 */
package com.pelrotia.tietie.album.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class LogData(
    @Expose
    var source: String,
    @Expose
    var id: String,
    @Expose
    var img: String,
    @Expose
    var recommend_type: String? = null,
    @Expose
    var propId: String? = null,
    @Expose
    var owner: String
)
