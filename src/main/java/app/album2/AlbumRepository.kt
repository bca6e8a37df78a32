package app.album2

import app.camera.album.source.holiday.HolidayMediaSource
import app.album.home.AlbumModel
import app.album.home.HolidaysModel

class AlbumRepository {

    var provider: AlbumProvider? = null

    /** Collects the first page of every holiday that has media. */
    suspend fun getHolidayAlbum(page: Int): HolidaysModel? {
        val albums = ArrayList<AlbumModel>()
        val types = HolidayMediaSource.loadRecentHolidays().map { it.first }
        for (type in types) {
            // A missing provider or an empty holiday skips that holiday.
            val album = provider?.firstPage(type, page) ?: continue
            if (!album.list.isEmpty()) {
                albums.add(album)
            }
        }
        // No holiday with media gives null, not an empty model.
        if (albums.isEmpty()) {
            return null
        }
        return HolidaysModel(albums)
    }

    /** Prefers the same day in earlier years, falling back to the same day in earlier months. */
    suspend fun getSameDay(page: Int): AlbumModel? {
        val yearAlbum = provider?.firstPage(AlbumType.YEAR_SAME_DAY.type, page)
        // Null and empty year albums both fall through to the month album.
        if (!yearAlbum?.list.isNullOrEmpty()) {
            return yearAlbum
        }
        return provider?.firstPage(AlbumType.MONTH_SAME_DAY.type, page)
    }
}
