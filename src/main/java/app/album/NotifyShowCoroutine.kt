package app.album

/**
 * Forwards keepId and type to the repository. Nothing is posted to observers.
 */
internal suspend fun NotifyShowCoroutine(viewModel: FeedViewModel, keepId: String, type: Int) {
    viewModel.repo.notifyShow(keepId, type)
}
