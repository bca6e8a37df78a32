package app.album2

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.album.loader.AbstractAlbumLoader
import app.camera.album.source.all.AllMediaSource
import app.camera.album.source.holiday.HolidayMediaSource
import app.camera.album.source.sameday.SameDayMediaSource
import app.media.calendar.YearSameDayMediaSource
import app.album.home.AlbumModel

class AlbumProvider(context: Context) {

    /**
     * Insertion order is kept: all, year same-day, month same-day, then holidays in list order.
     */
    val sources: MutableMap<String, AbstractAlbumLoader> = LinkedHashMap()

    init {
        sources[AlbumType.ALL.type] = AllMediaSource(context)
        sources[AlbumType.YEAR_SAME_DAY.type] = YearSameDayMediaSource(context)
        sources[AlbumType.MONTH_SAME_DAY.type] = SameDayMediaSource(context)
        // One source per holiday, keyed by the holiday's name
        for (holiday in HolidayMediaSource.loadRecentHolidays()) {
            // A holiday name equal to an earlier key replaces that source.
            sources[holiday.first] = HolidayMediaSource(context, holiday.first, holiday.second)
        }
    }

    /** Loads the first page of [type]; an album without media is reported as null. */
    suspend fun firstPage(type: String, page: Int): AlbumModel? {
        val album = sources[type]?.firstPage(page)
        // An unknown type and an album with no media both give null.
        return if (album?.list?.isEmpty() == true) null else album
    }

    /** Loads the next page of [type]; an album without media is reported as null. */
    suspend fun nextPage(type: String, page: Int): AlbumModel? {
        val album = sources[type]?.buildPage(page)
        return if (album?.list?.isEmpty() == true) null else album
    }

    companion object {

        @JvmField
        val CONTENT_URI: Uri = MediaStore.Files.getContentUri("external")

        @JvmField
        val PROJECTION = arrayOf(
            "_id", "_size", "date_added", "date_modified", "_data", "_data", "mime_type", "bucket_id",
            "bucket_display_name", "duration", "width", "height"
        )

        /** Builds a selection matching any of the given (start, end) modification-date ranges. */
        @JvmStatic
        fun buildDateSelection(list: List<Pair<Long, Long>>): String {
            val parts = ArrayList<String>()
            for (range in list) {
                // Both bounds are exclusive: (100, 200) matches 101 through 199.
                parts.add("(date_modified>${range.first} AND date_modified<${range.second})")
            }
            // Ranges are OR-ed, so [(1, 5), (8, 9)] gives "((date_modified>1 AND date_modified<5)
            // OR (date_modified>8 AND date_modified<9))".
            return "(" + parts.joinToString(" OR ") + ")"
        }
    }
}
