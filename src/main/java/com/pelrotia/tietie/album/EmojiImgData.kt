package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * The emoji picture a feed carries (PhotoModel.emojiImg, FeedModel.emojiImg, PublishResult.emojiImg).
 */
@Keep
data class EmojiImgData(
    @Expose var img: String? = null
)
