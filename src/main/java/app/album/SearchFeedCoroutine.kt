/*
 * Pages through photo details with a searchFeed parameter until a page holds the PhotoFeedSource
 * whose source id is keepId, appending every page to the feed list already published. On a hit it
 * posts the list with SearchFeedSuccess and the item's position in the whole list. On an error it
 * shows it and may post a fail or net-error result.
 */
package app.album

import app.feed.item.PhotoFeedSource

internal class SearchFeedCoroutine(private val viewModel: AlbumViewModel, private val keepId: String) : suspend () -> Unit {
override suspend fun invoke() {
    val data = viewModel.feedListLiveData.value ?: return
    val feedList = data.feedList
    // Lets the error path tell whether any page was appended before the failure.
    val oldSize = feedList.size
    var search = true
    // Keeps loading further pages until the searched feed is among them
    while (search) {
        search = false

        try {
            val params = LinkedHashMap<String, String>()
            params["searchFeed"] = keepId
            val moreData = viewModel.repo.fetchPhotoDetail(params)

            val incomeList = (moreData?.list ?: ArrayList())
            val targetIndex = incomeList.indexOfFirst { it is PhotoFeedSource && it.source?.id == keepId }
            if (targetIndex >= 0){
                // Worked out before the append: with 30 items shown and the target at 5 in the
                // page, realPosition is 35.
                val realPosition = targetIndex + feedList.size
                feedList.addAll(incomeList)
                viewModel.feedListLiveData.postValue(
                    AlbumData(
                        feedList,
                        SearchFeedSuccess(keepId, realPosition), false, 4
                    )
                )
                return
            }else{
                feedList.addAll(incomeList)
                // A page without the target loops again with the same params; only a hit or a
                // thrown error ends the loop.
                search = true
            }


        } catch (th: Throwable) {
            val e = viewModel.toApiException(th)
            viewModel.showError(e)
            // Code 500009 posts SearchFeedFail; other errors post SearchFeedNetError only if pages
            // were appended, otherwise nothing is posted.
            if (e.errorCode == 500009) {
                viewModel.feedListLiveData.postValue(
                    AlbumData(
                        feedList,
                        SearchFeedFail(keepId), false, 4
                    )
                )
            } else {
                if (feedList.size > oldSize) {
                    viewModel.feedListLiveData.postValue(
                        AlbumData(
                            feedList,
                            SearchFeedNetError(keepId), false, 4
                        )
                    )
                }
            }
        }
    }

}
}
