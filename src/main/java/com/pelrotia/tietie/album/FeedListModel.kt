/*
 * Wraps a nullable list of feed models in a holder exposed to Gson.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class FeedListModel(
    @Expose var list: List<FeedModel>? = null
)
