package app.album

import app.util2.unboxIntOrDefault

internal suspend fun LoadMoreAlbumCoroutine(
    viewModel: FeedViewModel,
    params: Map<String, String>
) {

    // Before a first page has been posted there is nothing to append to, so the call does nothing.
    val data = viewModel.feedListLiveData.value ?: return
    val refreshData = data.feedList
    val moreData = viewModel.repo.fetchPhotoDetail(params)
    viewModel.pageIndex = moreData?.remain.unboxIntOrDefault()
    // This appends in place to the list held by the current LiveData value.
    refreshData.addAll(moreData?.list ?: ArrayList())

    viewModel.feedListLiveData.postValue(AlbumData(refreshData))
    viewModel.loading = false

}
