package app.album.loader

import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import app.album.home.AlbumModel
import app.album.home.LocalPhotoModel
import app.util2.stringOrDefault
import app.util2.unboxIntOrDefault
import androidx.loader.content.CursorLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Shared paging, row mapping, and cursor lifecycle for local image loaders.
 */
abstract class AbstractAlbumLoader(
    @JvmField protected val context: Context,
    protected val albumType: String
) {
    protected var cursor: Cursor? = null
        private set
    private var pendingItem: LocalPhotoModel? = null

    protected abstract suspend fun loadCursor(): CursorLoader

    suspend fun firstPage(pageSize: Int): AlbumModel {
        // Drop the read-ahead row and any earlier cursor so the new query starts from its first
        // row.
        pendingItem = null
        closeCursor()
        // loadCursor runs on the main dispatcher. The rows are then read on the caller's context.
        cursor = withContext(Dispatchers.Main) { loadCursor() }.loadInBackground()
        return buildPage(pageSize)
    }

    fun buildPage(pageSize: Int): AlbumModel {
        val items = mutableListOf<LocalPhotoModel>()
        // The row read ahead by the previous page goes first.
        pendingItem?.let {
            val item = it
            val itemPath = item.path ?: ""
            if (itemPath.isNotEmpty() && File(item.path.stringOrDefault()).exists() && !isExtremeRatio(item.path.stringOrDefault())) {
                items.add(item)
            }
            pendingItem = null
        }
        val localCursor = cursor
        if (localCursor != null) {
            var count = 0
            // Rows with no usable path, an extreme ratio or GIF type are skipped without counting.
            // One page may therefore move the cursor past many rows.
            while (count < pageSize && localCursor.moveToNext()) {
                val id = getLongColumn(localCursor, "_id")
                val path = getStringColumn(localCursor, "_data")
                val dateModified = getLongColumn(localCursor, "date_modified")
                val dateAdded = getLongColumn(localCursor, "date_added")
                val mimeType = getStringColumn(localCursor, "mime_type")
                if (path != null && path.isNotEmpty() && File(path).exists()) {
                    if (isExtremeRatio(path)) continue
                    if (mimeType == "image/gif") continue
                    items.add(LocalPhotoModel(id, path, "", dateModified, formatDate(dateModified), albumType, albumType, dateAdded))
                    count++
                }
            }
        }
        // Read one row ahead to tell whether another page exists.
        var hasNextPage = 0
        val lookAheadCursor = cursor
        if (lookAheadCursor != null && lookAheadCursor.moveToNext()) {
            val id = getLongColumn(lookAheadCursor, "_id")
            val path = getStringColumn(lookAheadCursor, "_data").stringOrDefault()
            val dateModified = getLongColumn(lookAheadCursor, "date_modified")
            pendingItem = LocalPhotoModel(id, path, "", dateModified, formatDate(dateModified), albumType, albumType, 0L)
            hasNextPage = 1
        }
        // Total rows in the cursor, skipped ones included. It is 0 when there is no cursor.
        val count = cursor?.count.unboxIntOrDefault()
        val sectionName = if (items.isNotEmpty()) getSectionTitle(items.last().modifyTime ?: 0L) else ""
        return AlbumModel(albumType, count, sectionName, albumType, hasNextPage, items)
    }

    private fun getLongColumn(cursor: Cursor, columnName: String): Long {
        val index = cursor.getColumnIndex(columnName)
        return if (index >= 0) cursor.getLong(index) else -1L
    }

    private fun getStringColumn(cursor: Cursor, columnName: String): String? {
        val index = cursor.getColumnIndex(columnName)
        // Null both for a missing column and for non-string values such as SQL NULL.
        return if (index >= 0 && cursor.getType(index) == Cursor.FIELD_TYPE_STRING) {
            cursor.getString(index)
        } else {
            null
        }
    }

    private fun isExtremeRatio(path: String): Boolean {
        return try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val width = options.outWidth
            val height = options.outHeight
            // Unreadable bounds or a decode failure keep the image rather than hide it.
            if (width <= 0 || height <= 0) {
                false
            } else {
                // Integer division: 15100x100 gives 151 and is extreme, while 15099x100 gives 150
                // and is not.
                width / height > 150 || height / width > 150
            }
        } catch (_: Exception) {
            false
        }
    }

    fun closeCursor() {
        cursor?.let {
            if (!it.isClosed) {
                it.close()
            }
        }
    }

    protected open fun getSectionTitle(dateModified: Long): String = ""

    protected open fun formatDate(dateModified: Long): String = ""
}
