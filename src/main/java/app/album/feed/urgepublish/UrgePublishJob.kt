/*
 * Asks the holder's repository to send an urge for the feed and pet.
 */
package app.album.feed.urgepublish

internal suspend fun RepositoryHolder.urgePublish(feedId: String, petId: String) {
    repository.value.sendUrge(feedId, petId)
}
