/*
 * Runs one search request through the view model's popShowService and posts the results to the
 * view model's remain and photos.
 */
package app.common.search

class GetFeedCoroutine(
    private val viewModel: SearchFeedViewModel,
    private val isRefresh: Boolean,
    private val keyword: String

) {
    suspend operator fun invoke() {
            val response = viewModel.popShowService.execute(SearchFeedRequest(!isRefresh,keyword))
            // Only a remain of 0 posts anything to remain.
            if (response.remain == 0) {
                viewModel.remain.postValue(1)
            }

            viewModel.photos.postValue(response.list ?: arrayListOf())
    }
}
