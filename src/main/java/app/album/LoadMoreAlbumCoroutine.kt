/*
 * Appends the next page of photo details to the feed list already published and posts it again; it
 * does nothing until a list exists.
 */
package app.album

import app.util2.unboxIntOrDefault

internal class LoadMoreAlbumCoroutine(
    private val viewModel: AlbumViewModel,
    private val params: Map<String, String>
) : suspend () -> Unit {
override suspend fun invoke() {

    val data = viewModel.feedListLiveData.value ?: return
    val refreshData = data.feedList
    val moreData = viewModel.repo.fetchPhotoDetail(params)
    viewModel.pageIndex = moreData?.remain.unboxIntOrDefault()
    // Adds into the existing list in place; a null answer adds nothing.
    refreshData.addAll(moreData?.list ?: ArrayList())

    viewModel.feedListLiveData.postValue(AlbumData(refreshData, null, false, 6))
    viewModel.loading = false

}
}
