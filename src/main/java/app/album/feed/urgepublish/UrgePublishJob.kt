package app.album.feed.urgepublish

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun RepositoryHolder.urgePublish(feedId: String, petId: String) {
    // Nothing is returned; any failure propagates to the caller.
    suspendCoroutineUninterceptedOrReturn<Any?> { repository.value.sendUrge(feedId, petId, it) }
}
