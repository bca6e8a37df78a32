/*
 * Fetches a feed's detail through a Retrofit FeedApi, passing an empty third argument, and returns
 * the unwrapped data, which may be null.
 */
package album.single.feed.listener

import app.album.FeedApi
import app.di.RetrofitUtil
import com.pelrotia.tietie.album.DetailResp

/**
 * 专辑详情 repository
 */
class SingleFeedViewRepository {

    suspend fun getDetail(feedId: String,ownerId: String):DetailResp? {
        return RetrofitUtil.create(FeedApi::class.java)
            .getFeedDetail(feedId,ownerId,"")
            .data()
    }
}
