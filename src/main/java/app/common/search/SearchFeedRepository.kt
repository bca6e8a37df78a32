/*
 * Fetches one page of search feed results, asking for 30 items per page, and returns the
 * response's data().
 */
package app.common.search

import app.di.RetrofitUtil
import com.pelrotia.tietie.album.PhotoData

class SearchFeedRepository {
    suspend fun searchFeed(friendIds:String, decorator: String?,page:Int): PhotoData? {
        return RetrofitUtil.create(SearchFeedService::class.java).searchFeed(friendIds,page.toString(),"30",decorator,"").data()
    }
}
