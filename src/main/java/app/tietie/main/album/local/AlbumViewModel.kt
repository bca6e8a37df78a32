package app.tietie.main.album.local

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.storage.kv.DataStoreStorageKt

/** The recent-photos sheet's state: how many photos were found, that the load ended, and its loader. */
class AlbumViewModel : ViewModel() {
    val photoCount = MutableLiveData<Int>()
    val loaded = MutableLiveData<Boolean>()
    var loaderCallbacks: AlbumLoaderCallbacks? = null

    companion object {
        /**
         * Seconds since the friends' album was last requested (AlbumFetchCoroutine's
         * last_request_album_time): the photos taken since then are the new ones.
         */
        @JvmStatic
        fun albumTimeRange(): Long = System.currentTimeMillis() / 1000 - DataStoreStorageKt.getLong("last_request_album_time", 0L)
    }
}
