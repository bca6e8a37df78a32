/*
 * Carries a like status, a comment list and an activity response, all nullable, for Gson.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class CommentModel(
    @Expose var likeStatus: String? = null,
    @Expose var rollingList: List<CommentData>? = null,
    @Expose var activity: ActivityResp? = null
)
