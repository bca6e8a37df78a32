/*
 * Fetches the user's info through the feed repository inside the scope's API request, then sends a
 * bridge event saying the update finished.
 */
package app.login

import app.album.AlbumRepository
import app.album.feed2.AllFeedRepository
import app.mls.bridge.BridgeEvent
import app.util2.requestApi
import kotlinx.coroutines.CoroutineScope

class GetUserInfoJob {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.requestApi(true) {
            val repository: AlbumRepository = AllFeedRepository()
            repository.getUserInfo()
            BridgeEvent.sender.sendEmpty("USER_INFORMATION_UPDATE_COMPLETE")
        }
    }
}
