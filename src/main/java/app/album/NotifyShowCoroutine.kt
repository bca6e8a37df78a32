/*
 * Tells the repo that item keepId of this type was shown.
 */
package app.album

internal class NotifyShowCoroutine(private val viewModel: AlbumViewModel, private val keepId: String, private val type: Int) : suspend () -> Unit {
override suspend fun invoke() {
    viewModel.repo.notifyShow(keepId, type)
}
}
