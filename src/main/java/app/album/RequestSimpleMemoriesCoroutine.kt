package app.album

internal suspend fun RequestSimpleMemoriesCoroutine(viewModel: FeedViewModel) {
    // Posts the repository result to memoryLiveData unchanged.
    viewModel.memoryLiveData.postValue(viewModel.repo.requestSimpleMemories())
}
