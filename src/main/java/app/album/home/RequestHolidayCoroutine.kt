/*
 * Looks up a holiday album by requestId and posts it to holidaysData. When the lookup finds
 * nothing, it posts an empty HolidaysModel instead.
 */
package app.album.home

class RequestHolidayCoroutine(private val viewModel: AlbumViewModel,
                              private val requestId: Int) : CoroutineCallback {
    override suspend fun doProcess() {
        val cache = viewModel.cache
        val data = cache.getHolidayAlbum(requestId) ?: HolidaysModel(ArrayList())
        viewModel.holidaysData.postValue(data)
    }
}
