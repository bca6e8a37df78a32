package app.album.home

import app.album2.AlbumType

class RequestAlbumCoroutine(private val viewModel: AlbumViewModel,
                            private val pageNum: Int,
                            private val comparisonData: AlbumModel,
                            private val albumType: String): CoroutineCallback {
    override suspend fun doProcess() {
        val cache = viewModel.cache
        // This always asks for the ALL type. albumType only picks which loading flag to clear.
        val response = cache.provider?.firstPage(AlbumType.ALL.type, pageNum)
                // comparisonData is used when there is no provider or the first page is null.
                val model = response ?: comparisonData
                viewModel.albumUpdates.postValue(model)
                viewModel.loadingStates[albumType] = false
    }
}
