/*
 * Passes the ids map to the repo's visibleUpdate; nothing is posted afterwards.
 */
package app.album

internal class VisibleUpdateCoroutine(private val viewModel: AlbumViewModel, private val ids: Map<String, String>) : suspend () -> Unit {
override suspend fun invoke() {
    viewModel.repo.visibleUpdate(ids)
}
}
