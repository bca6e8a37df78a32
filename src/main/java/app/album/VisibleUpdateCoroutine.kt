package app.album

internal suspend fun VisibleUpdateCoroutine(viewModel: FeedViewModel, ids: Map<String, String>) {
    // Passes the id map to the repository. The result is not used.
    viewModel.repo.visibleUpdate(ids)
}
