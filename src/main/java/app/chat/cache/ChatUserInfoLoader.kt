package app.chat.cache

import app.user.cache.UserCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatUserInfoLoader(
    private val userId: String,
    private val tag: String
) {
    suspend fun load() {
        // The lookup runs on the caller's dispatcher; only the callback moves to Main.
        val info = UserCache.INSTANCE.getByName(userId) ?: return
        withContext(Dispatchers.Main) {
            ChatUserInfoDispatcher(tag, info).dispatch()
        }
    }
}
