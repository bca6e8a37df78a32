package app.chat.cache

import app.util2.GroupChatRepository

class NetGroupInfoFetcher(private val groupId: String) {
    suspend fun fetch() {
        // Errors are printed and swallowed, and the fetched result is not kept.
        try {
            GroupChatRepository().getGroupInfo(groupId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
