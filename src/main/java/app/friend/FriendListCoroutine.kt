/*
 * Loads one tab's friend list from the repository, saves its size and caches each friend's user
 * info, then posts the model to friendListLiveData. For the main tab, it also sets or clears the
 * pending add-friend session from friendCanAdd and clears the last session listener.
 * FriendListCoroutine wraps this work as a suspend lambda for the view model.
 */
package app.friend

import app.mk.session.FileSaver
import app.session.SessionListManager
import app.session.model.FriendCanAddSession
import app.user.cache.UserCache
import app.util2.Prefs
import app.util2.unboxIntOrDefault
import com.pelrotia.tietie.friend.FriendListModel
import kotlin.coroutines.Continuation

/**
 * 加载好友列表（协程）
 */
suspend fun loadFriendList(tabKey: String, viewModel: FriendViewModel) {
    val repository = viewModel.repository
    val friendListModel = repository.getFriends(tabKey)
    // A null model counts as an empty list, so the saved count becomes 0.
    val list = friendListModel?.list ?: emptyList()
    Prefs.instance.saveUserFriendCount(list.size)
    val cacheUserModels = list.mapNotNull { it.userinfo?.let { user -> FileSaver.toCacheUser(user, null) } }
    UserCache.INSTANCE.saveAll(cacheUserModels)

    if (tabKey == "main") {
        // 处理添加好友会话
        val sessionListManager = SessionListManager.getInstance()
        // A positive count such as 3 sets FriendCanAddSession(3), and any other value sets
        // pendingState to null.
        val friendCanAdd = friendListModel?.friendCanAdd.unboxIntOrDefault()
        sessionListManager.pendingState =
            if (friendCanAdd > 0) FriendCanAddSession(friendCanAdd) else null
        sessionListManager.listeners.lastOrNull()?.clear()
    }

    // 如果好友列表不为空，则保存第一个用户
    if (list.isNotEmpty()) {
        Prefs.instance.saveFirstUser(list[0].userinfo)
    }

    // 更新 LiveData
    viewModel.friendListLiveData.postValue(friendListModel ?: FriendListModel())
}

/** loadFriendList as the block that FriendViewModel.launchRequest runs. */
class FriendListCoroutine(
    private val viewModel: FriendViewModel,
    private val tabKey: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend () -> Unit {
    override suspend fun invoke() = loadFriendList(tabKey, viewModel)
}
