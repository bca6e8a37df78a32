/*
 * Clears and measures on-disk caches: the image loader's disk cache and the media, video,
 * video_frames and compose folders under the app files directory. getCacheDirs builds the folder
 * list, leaving out any folder that is not an existing directory. clearCache deletes those
 * folders, clears one key-value entry, then answers pendingCallbacks on a background executor.
 * requestCacheSize gathers callbacks while a single IO scan sums the folder sizes, and answers
 * every gathered callback on the main thread.
 */
package app.cache.props

import android.util.Log
import app.common.context.AppContextHolder
import app.lua.view.thread.BackgroundExecutor
import app.lua.view.callback.BooleanCallback
import app.storage.kv.KvFacade
import app.util2.FileUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.util.Util
import com.galravan.mdlog.MDLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DiskCacheManager {
    /**
     * Callers waiting on the size scan in flight; the list is emptied once the total is delivered.
     */
    val sizeCallbacks = ArrayList<BooleanCallback>()
    /**
     * Answered with true and then emptied by notifyPendingCallbacks, which also resets
     * clearPending.
     */
    val pendingCallbacks = ArrayList<BooleanCallback>()
    var clearPending = false

    /**
     * True from the launch of a size scan until its result is delivered, so a second request only
     * joins sizeCallbacks.
     */
    var sizeRequestRunning = false

    @JvmStatic
    fun clearCache() {
        // The image folder is left out here because clearDiskCache below clears it.
        val cacheDirs = getCacheDirs(isNeedGlide = false)
        try {
            // 清理图片磁盘缓存，需在后台线程调用
            val glide = Glide.get(AppContextHolder.instance)
            // clearDiskCache must run off the main thread; on the main thread this throws, the
            // catch logs it, the image cache is left as it was, and the folder deletion below
            // still runs.
            if (!Util.isOnBackgroundThread()) {
                throw IllegalArgumentException("You must call this method on a background thread")
            }
            glide.clearDiskCache()
        } catch (e: Exception) {
            e.printStackTrace()
            MDLog.e("dfdf", "glide cache delete error")
        }

        // Each folder gets its own try, so one failed deletion does not stop the rest.
        for (cacheDir in cacheDirs) {
            try {
                FileUtil.deleteFile(cacheDir)
            } catch (e: Exception) {
                e.printStackTrace()
                MDLog.e("dfdf", "$e , dir${cacheDir.path}")
            }
        }
        KvFacade.clearStorage("video_file_path_key")
        // Pending callbacks are answered on the executor's thread, not the main thread.
        BackgroundExecutor.execute { notifyPendingCallbacks() }
    }

    @JvmStatic
    fun notifyPendingCallbacks() {
        for (pendingCallback in pendingCallbacks) {
            pendingCallback.onResult(true)
        }
        pendingCallbacks.clear()
        clearPending = false
    }

    fun requestCacheSize(callback: BooleanCallback) {
        // A callback registered twice is kept once, so it gets one answer.
        if (!sizeCallbacks.contains(callback))
            sizeCallbacks.add(callback)
        // A joining callback is answered with the total from the scan already running.
        if (sizeRequestRunning)
            return
        sizeRequestRunning = true
        MDLog.d("dfdf", "asyncRequestCacheSize callback:$callback")

        val startTime = System.currentTimeMillis()
        GlobalScope.launch(Dispatchers.IO) {
            MDLog.d("dfdf", "asyncRequestCacheSize getting cache :$callback")

            val cacheDirs = getCacheDirs(isNeedGlide = true)
            var totalSize = 0L
            for (cacheDir in cacheDirs) {
                totalSize += FileUtil.getFileSize(cacheDir)
            }

            // Callbacks, clearing the list and resetting the flag all happen on the main thread.
            withContext(Dispatchers.Main) {
                MDLog.d(
                    "dfdf",
                    "asyncRequestCacheSize duration:${System.currentTimeMillis() - startTime}，totalSize:$totalSize , listener.size:${sizeCallbacks.size}"
                )
                for (booleanCallback in sizeCallbacks) {
                    // The byte total is passed as a Float; folders of 1000, 2000 and 500 bytes
                    // give 3500f.
                    booleanCallback.onResult(totalSize * 1f)
                }
                sizeCallbacks.clear()
                sizeRequestRunning = false

            }


        }
    }

    /**
     * False for null, a missing path or a plain file, and also when the check itself throws.
     */
    fun isValidDir(dir: File?): Boolean {
        try {
            return dir != null && dir.exists() && dir.isDirectory
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        return false
    }

    fun getCacheDirs(isNeedGlide : Boolean) = mutableListOf<File>().also {
        if (isNeedGlide){
            val defaultDiskCacheDir = AppContextHolder.instance.cacheDir
            if (defaultDiskCacheDir != null) {
                var result: File? = null
                val cacheDir = File(defaultDiskCacheDir, "image_manager_disk_cache")
                // mkdirs is true only when it creates the folder, so an existing directory passes
                // through the second check; a missing image folder is created and then counted at
                // size 0.
                if (cacheDir.mkdirs() || cacheDir.exists() && cacheDir.isDirectory) {
                    result = cacheDir
                }
                if (result != null) {

                    if (isValidDir(result)) {
                        it.add(result)
                    }
                }
            } else {
                if (Log.isLoggable("Glide", Log.ERROR)) {
                    Log.e("Glide", "default disk cache dir is null")
                }

            }

        }
        // Each of the four folders below is added only if it already exists as a directory, in the
        // order media, video, video_frames, compose.
        val mediaPath =
            File(
                AppContextHolder.instance.filesDir,
                "media"
            )
        if (isValidDir(mediaPath)) {
            it.add(mediaPath)
        }

        val videoPath =
            File(
                AppContextHolder.instance.filesDir,
                "video"
            )
        if (isValidDir(videoPath)) {
            it.add(videoPath)
        }

        val videoFramePath =
            File(
                AppContextHolder.instance.filesDir,
                "video_frames"
            )
        if (isValidDir(videoFramePath)) {
            it.add(videoFramePath)
        }
        val editorsPath =
            File(
                AppContextHolder.instance.filesDir,
                "compose"
            )
        if (isValidDir(editorsPath)) {
            it.add(editorsPath)
        }

    }
}
