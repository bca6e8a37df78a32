package app.chat.cache

import app.user.cache.FriendUserInfo

class ChatUserInfoDispatcher(
    private val tag: String,
    private val info: FriendUserInfo
) {
    suspend fun dispatch() {
        // The tag's callback runs once and is then removed; an unknown tag does nothing.
        ChatUserCache.tasks[tag]?.invoke(info)
        if (ChatUserCache.tasks.containsKey(tag)) {
            ChatUserCache.tasks.remove(tag)
        }
    }
}
