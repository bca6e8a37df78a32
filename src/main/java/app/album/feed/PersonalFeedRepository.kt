/*
 * Loads a remote user's personal feed for the album viewer. The first load may be served from a
 * JSON page handed over through FeedConstants instead of the network. Either way, the parsed
 * page's token is stored and its media list is passed to uploadFeedMedia. Detail loads always
 * request the next page with the stored token.
 */
package app.album.feed

import app.album.AlbumRepository
import app.album.FeedDetailSource
import app.di.RetrofitUtil
import app.feed.item.FeedSource
import app.util2.stringOrDefault
import com.pelrotia.tietie.album.PhotoDataV2

class PersonalFeedRepository(private val remoteId: String): AlbumRepository() {

     override suspend fun loadSource(): FeedDetailSource = FeedDetailSource.PERSONAL

    override suspend fun fetchPhotoData(params: Map<String, String>): PhotoDataV2 {
        // Data handed over beforehand is used once, then cleared
        val nextPageData = FeedConstants.DEFAULT_NEXT_PAGE
        // Cleared before parsing so the handed-over page is used at most once, even if parsing
        // throws; later calls fall through to the network.
        FeedConstants.DEFAULT_NEXT_PAGE = ""
        if (nextPageData.isNullOrEmpty()) {
            val response = RetrofitUtil
                .create(FeedApi::class.java)
                .getPersonalFeed(remoteId, nextParams = nextPageParams)

            // A null body yields an empty PhotoDataV2 and leaves the stored token unchanged.
            return response.data()
                ?.let { FeedSource.gsonHolder.getGson().fromJson<PhotoDataV2>(it, PhotoDataV2::class.java) }
                ?.also {
                    nextPageParams = it.nextPageParams.stringOrDefault()
                    uploadFeedMedia(it.list ?: ArrayList())
                }
                ?: PhotoDataV2()
        } else {
            return FeedSource.gsonHolder.getGson()
                .fromJson(nextPageData, PhotoDataV2::class.java)
                ?.also {
                    nextPageParams = it.nextPageParams.stringOrDefault()
                    uploadFeedMedia(it.list ?: ArrayList())
                }
                ?: PhotoDataV2()
        }
    }

    override suspend fun fetchPhotoDetail(params: Map<String, String>): PhotoDataV2 {
        return RetrofitUtil
            .create(FeedApi::class.java)
            .getPersonalFeed(remoteId, nextParams = nextPageParams)
            .data()
            ?.let { FeedSource.gsonHolder.getGson().fromJson<PhotoDataV2>(it, PhotoDataV2::class.java) }
            ?.also {
                uploadFeedMedia(it.list ?: ArrayList())
                nextPageParams = it.nextPageParams.stringOrDefault()
            } ?: PhotoDataV2()
    }

}
