/*
 * Holds a page of FeedSource items with its page number, remain count and next-page parameters,
 * mapped by Gson.
 */
package com.pelrotia.tietie.album

import androidx.annotation.Keep
import app.feed.item.FeedSource
import com.google.gson.annotations.Expose

@Keep
data class MiniModel(
    @Expose var list: List<FeedSource<*>>? = null,
    @Expose var remain: Int? = null,
    @Expose var page: Int? = null,
    @Expose var nextPageParams: String? = null,
)
