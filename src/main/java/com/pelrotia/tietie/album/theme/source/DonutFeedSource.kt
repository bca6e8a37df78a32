/*
 * Gson-mapped entry carrying a title, description, image and video URLs, a media type and a
 * download URL. Every field is nullable and keeps its null default when its JSON key is absent.
 */
package com.pelrotia.tietie.album.theme.source

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.pelrotia.tietie.base.BaseFeedSource

@Keep
class DonutFeedSource : BaseFeedSource() {
    @SerializedName("title")
    public var title: String? = null

    @SerializedName("description")
    public var description: String? = null

    @SerializedName("imageUrl")
    public var imageUrl: String? = null

    @SerializedName("videoUrl")
    public var videoUrl: String? = null

    /**
     * This is a nullable Int, so a missing mediaType reads as null rather than 0.
     */
    @SerializedName("mediaType")
    public var mediaType: Int? = null

    @SerializedName("miDownloadUrl")
    public var miDownloadUrl: String? = null
}
