package app.feed

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * The public-feed offer that a publish answer may carry (PublishResult.publishFeed); handed as
 * JSON to the FeedPublicPage Lua page.
 */
@Keep
data class PublicFeed(
    @Expose var feedId: String? = null
)
