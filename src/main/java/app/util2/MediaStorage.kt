package app.util2

import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.common.context.AppContextHolder
import java.io.File

/**
 * The public album folder that saved photos, GIFs and videos go to (Pictures/tietie; its callers
 * name it saveDir, gifDir, albumDir or directory), and their registration in the system gallery.
 */
object MediaStorage {
    @JvmField
    val albumDir: String = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tietie").apply { mkdirs() }.path

    @JvmField
    val saveDir = albumDir

    @JvmField
    val gifDir = albumDir

    @JvmField
    val directory = albumDir

    /** Adds a file already written to the album folder to the gallery; null when the gallery refuses it. */
    @JvmStatic
    fun insertToAlbum(time: Long, file: File): Uri? {
        val video = file.name.endsWith(".mp4")
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeOf(file.name))
            put(MediaStore.MediaColumns.DATE_ADDED, time / 1000)
            put(MediaStore.MediaColumns.DATA, file.absolutePath)
        }
        val table = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return runCatching { AppContextHolder.context.contentResolver.insert(table, values) }.getOrNull()
    }

    @JvmStatic
    fun registerFile(time: Long, file: File): Uri? = insertToAlbum(time, file)

    @JvmStatic
    fun addToGallery(time: Long, file: File): Uri? = insertToAlbum(time, file)

    @JvmStatic
    fun insertVideo(time: Long, file: File): Uri? = insertToAlbum(time, file)

    private fun mimeOf(name: String): String = when (name.substringAfterLast('.').lowercase()) {
        "gif" -> "image/gif"
        "png" -> "image/png"
        "mp4" -> "video/mp4"
        else -> "image/jpeg"
    }
}
