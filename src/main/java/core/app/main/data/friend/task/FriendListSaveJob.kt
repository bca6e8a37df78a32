package core.app.main.data.friend.task

import app.cache.props.FriendCacheUpdater
import com.pelrotia.tietie.friend.FriendModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Saves the friend list that a Lua page wrote (count, cached users, first user). */
class FriendListSaveJob(
    private val list: List<FriendModel>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = FriendCacheUpdater.update(list)
}
