/*
 * Loads an appointed feed for the album viewer. The first load resets the shared paging state and
 * fetches from the start, and later detail loads continue from the stored next-page token. Both
 * paths parse the response with the feed Gson, pass its media list to uploadFeedMedia and keep the
 * returned token for the next call.
 */
package app.album.feed

import app.album.AlbumRepository
import app.album.FeedDetailSource
import app.di.RetrofitUtil
import app.feed.item.FeedSource
import app.util2.stringOrDefault
import com.pelrotia.tietie.album.PhotoDataV2

class AppointFeedRepository(private val feedIds: String) : AlbumRepository() {

    override suspend fun loadSource(): FeedDetailSource = FeedDetailSource.PERSONAL

    override suspend fun fetchPhotoData(params: Map<String, String>): PhotoDataV2 {
        // Start again from the first page
        pageIndex = 0
        nextPageParams = ""

        val response = RetrofitUtil
            .create(FeedApi::class.java)
            .getAppointFeed(feedIds, nextParams = nextPageParams)
        val photoData =  response
            .data()
            ?.let { FeedSource.gsonHolder.getGson().fromJson<PhotoDataV2>(it, PhotoDataV2::class.java) }
            ?.also {
                uploadFeedMedia(it.list ?: ArrayList())
                nextPageParams = it.nextPageParams.stringOrDefault()
                pageIndex++
            } ?: PhotoDataV2()
        return photoData
    }

    override suspend fun fetchPhotoDetail(params: Map<String, String>): PhotoDataV2 =
        RetrofitUtil
            .create(FeedApi::class.java)
            .getAppointFeed(feedIds, nextParams = nextPageParams)
            .data()
            ?.let { FeedSource.gsonHolder.getGson().fromJson<PhotoDataV2>(it, PhotoDataV2::class.java) }
            ?.also {
                uploadFeedMedia(it.list ?: ArrayList())
                nextPageParams = it.nextPageParams.stringOrDefault()
            } ?: PhotoDataV2()

}
