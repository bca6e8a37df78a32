package app.chat.cache

import app.user.cache.UserCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SessionUserInfoLoader(private val userId: String, private val tag: String) {
    suspend fun load() {
        // The lookup runs on the caller's dispatcher; only the callback moves to Main.
        val info = UserCache.INSTANCE.getByName(userId)
        withContext(Dispatchers.Main) {
            SessionUserInfoDispatcher(tag, info).dispatch()
        }
    }
}
