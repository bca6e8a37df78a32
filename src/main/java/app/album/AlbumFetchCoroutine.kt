/*
 * Loads the first album page through the view model's repo and posts its tips and feed list to
 * LiveData. For album sources it also records the request time, swaps an answer flagged empty for
 * the cached album when one exists, and writes answers not flagged empty to a per-user cache file.
 */
package app.album

import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.pelrotia.tietie.album.PhotoDataV2
import app.login.UserKt.getUserId
import app.storage.kv.KvFacade
import app.util2.unboxIntOrDefault
import app.util.FileUtils
import app.common.context.AppContextHolder
import java.io.File

internal class AlbumFetchCoroutine(private val viewModel: AlbumViewModel, private val params: Map<String, String>) : suspend () -> Unit {
override suspend fun invoke() {

    if (viewModel.isAlbumSource()){
        // The time is stored in whole seconds, not milliseconds.
        val currentTimeSeconds = System.currentTimeMillis() / 1000
        KvFacade.putGlobal("last_request_album_time",currentTimeSeconds)
    }

    var data = viewModel.repo.fetchPhotoData(params)

    // Reset before the fallback so the flag reflects only this fetch.
    viewModel.cacheLoaded = false
    // An empty answer falls back to the locally cached album, if there is one
    if (viewModel.isAlbumSource() && data.localEmptyData == true) {

        val cacheData = AlbumCacheKt.loadCachedAlbum()
        if (cacheData != null) {
            data = cacheData
            viewModel.cacheLoaded = true
        }
    }


    // Later load-more calls overwrite this value with their own remain.
    viewModel.pageIndex = data.remain.unboxIntOrDefault()
    MDLog.d("dfdf","getAlbum remain:${viewModel.pageIndex}")
    viewModel.tipsLiveData.postValue(data.notifyList ?: ArrayList())
    val feedList = data.list ?: ArrayList()
    viewModel.feedListLiveData.postValue(AlbumData(feedList, null, true, 2))


    // Store the fresh list as the current user's album cache
    if (viewModel.isAlbumSource() && data.localEmptyData != true){
        val copy = PhotoDataV2()
        // The cache keeps only the list, with remain stored as 0.
        copy.remain = 0
        copy.list = data.list
        // One cache file per user id, under the app's files directory.
        val file = File(
            AppContextHolder.context.filesDir,
            "feed_album${File.separator}${getUserId()}_cache"
        )

        try {
            val parentFile = file.parentFile
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }
            if (!file.exists()) {
                FileUtils.createFile(file.path)
            }
            FileUtils.writeFile(file, Gson().toJson(copy), false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Cleared only after the cache write has finished.
    viewModel.loading = false

}
}
