package app.shared.core.friend

import app.di.RetrofitUtil
import app.friend.FriendApi
import app.util2.requestApi
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends a friend request to the owner of a share code; the registration guide's requests are
 * marked as such.
 */
class SendRequestTask(
    @Suppress("UNUSED_PARAMETER") helper: RequestHelper,
    private val shareCode: String,
    private val pageSource: String,
    private val isRegPage: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requestApi({
            RetrofitUtil.create(FriendApi::class.java).sendRequest(shareCode, pageSource, if (isRegPage) "1" else "0").data()
        })
    }
}
