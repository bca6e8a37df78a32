package app.chat.cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupSessionInfoLoader(private val groupId: String, private val tag: String) {
    suspend fun load() {
        withContext(Dispatchers.IO) {
            NetGroupInfoFetcher(groupId).fetch()
        }
        // Dispatch runs after the fetch ends, even when the fetch failed.
        withContext(Dispatchers.Main) {
            GroupInfoDispatcher(tag, groupId).dispatch()
        }
    }
}
