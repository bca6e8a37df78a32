/*
 * Posts the first feed page for a query as the whole new selectedPhotos value.
 */
package app.album3

suspend fun PhotoPickViewModel.getFeedContinuation(query: String) {
    selectedPhotos.postValue(photoRepository.value.getFeed(query))
}
