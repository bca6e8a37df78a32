/*
 * Pages through search feed results: execute picks a first-page fetch or the next page from
 * isLoadMore, asks SearchFeedRepository, and wraps the list and remain count in a
 * SearchFeedResponse. The page counter lives here, so one instance must serve every page.
 */
package app.common.search

import app.base.EventBase
import com.pelrotia.tietie.album.PhotoData

class SearchFeedUseCase: EventBase<SearchFeedRequest, SearchFeedResponse>() {


    val repository by lazy { SearchFeedRepository() }
    private var pageIndex: Int = 0
    private var nextPageParams: String? = null

    /**
     * 执行逻辑：
     * 1. 构造参数（当前页，page_size）
     * 2. 请求服务器
     * 3. 响应数据（新的分页参数，数据列表）
     * 4. 更新对象数据（分页参数，当前页）
     * 5. 返回成型数据
     */
    override suspend fun execute(param: SearchFeedRequest): SearchFeedResponse {

        val response = if (!param.isLoadMore) {
            getFeed(param.friendIds,param.decorator)
        } else {
            loadMore(param.friendIds,param.decorator)
        }
        // A null response yields an empty list and a remain of 0.
        return SearchFeedResponse(response?.list ?: arrayListOf(),response?.remain ?: 0)
    }


    private suspend fun getFeed(friendIds:String, decorator: String?): PhotoData? {
        pageIndex = 0
        val response = repository.searchFeed(friendIds,decorator,pageIndex)
        response?.let { nextPageParams = it.nextPageParams ?: "" }
        return response
    }

    private suspend fun loadMore(friendIds:String, decorator: String?): PhotoData? {
        // Advances before the request, so after getFeed's page 0, load-more calls ask for pages 1,
        // 2 and 3.
        pageIndex++
        val response = repository.searchFeed(friendIds,decorator,pageIndex)
        response?.let { nextPageParams = it.nextPageParams ?: "" }
        return response
    }
}
