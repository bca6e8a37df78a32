/*
 * Describes one feed entry: owner, ids, full and small image strings, creation time, time
 * description, user name and avatar, a type string and a video string.
 */
package com.pelrotia.tietie.photo

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * Every property defaults to null except createAt, which is a non-null Long defaulting to 0L, so
 * reading it needs no null check.
 */
@Keep
data class FeedModel(@Expose var owner: String? = null,
                     @Expose var id: String? = null,
                     @Expose var img: String? = null,
                     @Expose var imgSmall: String? = null,
                     @Expose var imgId: String? = null,
                     @Expose var createAt: Long = 0L,
                     @Expose var timeDesc: String? = null,
                     @Expose var userName: String? = null,
                     @Expose var userAvatar: String? = null,
                     @Expose var type: String? = null,
                     @Expose var video: String? = null)
