/*
 * Fetches pages of photos for a query from a remote feed API. getFeed restarts at page 0 and
 * stores the continuation value the server returns. loadMoreFeed advances the page and sends that
 * stored value back, so it expects a getFeed call for the same query first. Both return an empty
 * list when the response has no data or no list.
 */
package app.album.select

import app.album.FeedApi
import app.di.RetrofitUtil
import com.pelrotia.tietie.album.PhotoModel

class FeedRepository {

    var pageIndex = 0
    private var nextPageParams = ""

    suspend fun getFeed(queryText: String): List<PhotoModel> {
        pageIndex = 0
        val api = RetrofitUtil.create(FeedApi::class.java)
        val feedResponse =
            api.requestDefaultB(
                queryText,
                pageIndex.toString()
            )
        val photoData = feedResponse.data()
        if (null == photoData) {
            return arrayListOf()
        }
        nextPageParams = photoData.nextPageParams.orEmpty()
        return photoData.list ?: arrayListOf()
    }

    suspend fun loadMoreFeed(queryText: String): List<PhotoModel> {
        // Incremented before the request, so the first call after getFeed asks for page 1.
        pageIndex++
        val api = RetrofitUtil.create(FeedApi::class.java)
        val feedResponse =
            api.requestDefaultB(
                queryText,
                pageIndex.toString(),
                nextPageParams = nextPageParams
            )
        val photoData = feedResponse.data()
        if (null == photoData) {
            return arrayListOf()
        }
        nextPageParams = photoData.nextPageParams.orEmpty()
        return photoData.list ?: arrayListOf()
    }
}
