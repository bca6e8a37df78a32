/*
 * Inserts a MediaStore video row named by the current time and stream-copies the file at path into
 * it. It then reports on the main thread, with a toast and the new Uri.
 */
package app.feed.share

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import common.toast.ToastUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies a cached video into the gallery (Movies/tietie) and reports its Uri.
 */
class SaveVideoJob(
    private val path: String,
    private val addLogo: Boolean,
    private val callback: ((Uri) -> Unit)?,
    private val saver: MediaSaver
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "tietie_${System.currentTimeMillis()}.mp4")
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/tietie")
        }
        val resolver = saver.context.contentResolver
        val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        // The file is copied whole with copyTo; with no Uri, no copy is tried.
        uri?.let { resolver.openOutputStream(it)?.use { out -> File(path).inputStream().use { input -> input.copyTo(out) } } }
        withContext(Dispatchers.Main) {
            if (!saver.saveEnabled) ToastUtil.show(if (uri != null) "已保存到相册" else "保存失败")
            // Unlike SaveImageJob, the callback runs only when a Uri exists, and no loading dialog
            // is dismissed.
            if (uri != null) callback?.invoke(uri)
        }
    }
}
