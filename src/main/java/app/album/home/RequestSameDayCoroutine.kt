/*
 * Looks up a same-day album by sameDayId and posts it to albumData. When the lookup finds nothing,
 * it posts an album from createAlbum instead.
 */
package app.album.home

class RequestSameDayCoroutine(private val viewModel: AlbumViewModel,
                              private val sameDayId: Int) : CoroutineCallback {
    override suspend fun doProcess() {
        val cache = viewModel.cache
        val data = cache.getSameDay(sameDayId) ?: viewModel.createAlbum("", "")
        viewModel.albumData.postValue(data)
    }
}
