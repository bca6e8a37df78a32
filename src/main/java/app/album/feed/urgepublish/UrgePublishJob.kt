package app.album.feed.urgepublish

internal suspend fun UrgePublishViewModel.urgePublish(feedId: String, petId: String) {
    // Nothing is returned; any failure propagates to the caller.
    repository.value.sendUrge(feedId, petId)
}
