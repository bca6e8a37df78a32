package app.chat.cache

import app.user.cache.FriendUserInfo

class SessionUserInfoDispatcher(
    private val tag: String,
    private val info: FriendUserInfo?
) {
    suspend fun dispatch() {
        // The tag's callback runs once and is then removed; an unknown tag does nothing.
        ChatCache.tasks[tag]?.invoke(info)
        if (ChatCache.tasks.containsKey(tag)) {
            ChatCache.tasks.remove(tag)
        }
    }
}
