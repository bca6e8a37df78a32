/*
 * Fetches simple memories from the repo and posts them to memoryLiveData.
 */
package app.album

internal class RequestSimpleMemoriesCoroutine(private val viewModel: AlbumViewModel) : suspend () -> Unit {
override suspend fun invoke() {
    viewModel.memoryLiveData.postValue(viewModel.repo.requestSimpleMemories())
}
}
