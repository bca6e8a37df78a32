/*
 * Fetches the first page of an album type for the detail list, falling back to comparisonData. It
 * then clears loadingMore so scroll-driven paging can resume.
 */
package app.album.home

/**
 * Takes albumType before pageNum, the reverse of RequestAlbumCoroutine's order.
 */
class RequestDetailAlbumCoroutine(private val viewModel: AlbumListViewModel,
                                  private val albumType: String,
                                  private val pageNum: Int,
                                  private val comparisonData: AlbumModel): CoroutineCallback {
    override suspend fun doProcess() {
        val cache = viewModel.cache.value
        val response = cache.provider?.firstPage(albumType, pageNum)
        val model = response ?: comparisonData
        viewModel.loadingMore = false
        viewModel.albumListData.postValue(model)
    }
}
