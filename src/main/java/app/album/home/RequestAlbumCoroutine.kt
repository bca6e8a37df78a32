/*
 * Fetches the first page of one album type, using comparisonData when the provider or its result
 * is missing. It posts the model to albumUpdates.
 */
package app.album.home

class RequestAlbumCoroutine(private val viewModel: AlbumViewModel,
                            private val pageNum: Int,
                            private val comparisonData: AlbumModel,
                            private val albumType: String): CoroutineCallback {
    override suspend fun doProcess() {
        val cache = viewModel.cache
        val response = cache.provider?.firstPage(albumType, pageNum)
                val model = response ?: comparisonData
                viewModel.albumUpdates.postValue(model)
                // Clears the per-type flag that LocalAlbumScrollListener sets, letting that type
                // page again.
                viewModel.loadingStates[albumType] = false
    }
}
