/*
 * Turns the media store's recent photos into rows of the local album sheet. The LoaderManager
 * calls onCreateLoader for a CursorLoader over a window that ends now and reaches
 * AlbumViewModel.albumTimeRange seconds back. It then calls onLoadFinished, which maps the first
 * delivered cursor to PhotoItemModel rows, fills rvFeed's adapter, and posts the count and the end
 * of the load on the fragment's AlbumViewModel. release destroys that loader.
 */
package app.tietie.main.album.local

import android.database.Cursor
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import app.album.home.LocalPhotoModel
import app.album.home.PhotoItemModel
import app.album2.AlbumProvider
import app.list.SettingAdapter
import com.pelrotia.tietie.album.local.LocalAlbumFragment

/**
 * Loads the photos taken within [AlbumViewModel.albumTimeRange] from the media store (the local
 * album's query, newest first) into the sheet's list, then posts their count and the end of the load.
 */
class AlbumLoaderCallbacks(private val fragment: LocalAlbumFragment) : LoaderManager.LoaderCallbacks<Cursor> {
    val loaderManager: LoaderManager = LoaderManager.getInstance(fragment)
    /**
     * Set on the first delivery; any later cursor delivered to this instance is ignored.
     */
    var loadFinished = false
    private var loaderId = -1

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        loaderId = id
        val now = System.currentTimeMillis() / 1000
        // Bounds are in seconds and widened by one at each end: with now 1000 and a range of 300
        // the pair is 699 to 1001.
        val range = AlbumProvider.buildDateSelection(listOf((now - AlbumViewModel.albumTimeRange() - 1) to (now + 1)))
        return CursorLoader(fragment.requireContext(), AlbumProvider.CONTENT_URI, AlbumProvider.PROJECTION,
            "(media_type=?) AND (_size>0) AND $range", arrayOf("1"), "date_modified DESC")
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (loadFinished) return
        loadFinished = true
        val photos = ArrayList<PhotoItemModel>()
        // A null cursor gives an empty list, so the adapter is still cleared and photoCount
        // becomes 0.
        if (data != null) while (data.moveToNext()) {
            val path = data.getString(data.getColumnIndexOrThrow("_data")) ?: continue
            photos.add(PhotoItemModel(LocalPhotoModel(data.getLong(data.getColumnIndexOrThrow("_id")), path, "",
                data.getLong(data.getColumnIndexOrThrow("date_modified")), "", null, null, null)))
        }
        (fragment.viewBinding.rvFeed.adapter as SettingAdapter).setItems(photos)
        val vm = ViewModelProvider(fragment).get(AlbumViewModel::class.java)
        vm.photoCount.value = photos.size
        vm.loaded.value = true
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    /** Ends the load (the sheet loads again on its next resume). */
    fun release() {
        if (loaderId >= 0) loaderManager.destroyLoader(loaderId)
    }
}
