/*
 * Appends the next feed page to the current selectedPhotos list in place and reposts it; with no
 * list set, nothing is requested.
 */
package app.album3

import com.pelrotia.tietie.album.PhotoModel

suspend fun PhotoPickViewModel.loadMoreFeedContinuation(query: String) {
    selectedPhotos.value?.apply {
        (this as MutableList<PhotoModel>).addAll(photoRepository.value.loadMoreFeed(query))
        selectedPhotos.postValue(this)
    }
}
