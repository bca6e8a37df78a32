package lib.app.main.feed.share

import com.pelrotia.tietie.album.ShareProp

/**
 * The feed a FeedShareFragment shares. type is the feed's type as text ("1" picture, "2" video,
 * "3" voice); isPrivate, shareCount and downloadCount are the values LiveHelper.isLiveAllowedFor
 * reads (the feed's isLocalFeed, isLiveFeed and liveFeedStatus); source is the page it is shown on.
 */
data class ShareRequest(
    var feedId: String? = null,
    var type: String? = null,
    var authorId: String? = null,
    var imageUrl: String? = null,
    var sourceUrl: String? = null,
    var propId: String? = null,
    var source: String? = null,
    var isPrivate: Boolean? = null,
    var shareCount: Int? = null,
    var downloadCount: Int? = null,
    var shareProp: ShareProp? = null
)
