/*
 * Inserts a MediaStore image row with a time-stamped JPEG name and compresses the bitmap into the
 * returned Uri at quality 100. It then switches to the main thread to dismiss the dialog, toast
 * and call back.
 */
package app.feed.share

import android.content.ContentValues
import android.graphics.Bitmap
import android.provider.MediaStore
import common.toast.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the picture MediaSaver loaded into the gallery (Pictures/tietie), then closes the saver's
 * loading dialog and reports where it went.
 */
class SaveImageJob(
    private val addLogo: Boolean,
    private val bitmap: Bitmap,
    private val saver: MediaSaver,
    private val callback: ((SaveResult) -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dirName = "Pictures/tietie"
        val fileName = "tietie_${System.currentTimeMillis()}.jpg"
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, dirName)
        }
        val resolver = saver.context.contentResolver
        // insert returns null when the row cannot be created; then nothing is written.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        uri?.let { resolver.openOutputStream(it)?.use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) } }
        // The dialog, toast and callback touch the UI, so they run on Dispatchers.Main.
        withContext(Dispatchers.Main) {
            saver.loadingDialog.dismissIfShowing()
            // The toast shows only when saveEnabled is false, and its text depends only on whether
            // insert gave a Uri.
            if (!saver.saveEnabled) ToastUtil.show(if (uri != null) "已保存到相册" else "保存失败")
            // The callback fires on failure too, with a null uri in SaveResult.
            callback?.invoke(SaveResult(bitmap, dirName, fileName, uri))
        }
    }
}
