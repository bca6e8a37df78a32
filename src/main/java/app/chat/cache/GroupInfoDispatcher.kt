package app.chat.cache

class GroupInfoDispatcher(private val tag: String, private val groupId: String) {
    suspend fun dispatch() {
        // Info is read from the store at dispatch time; the callback is then removed.
        GroupSessionCache.tasks[tag]?.invoke(GroupSessionCache.getGroupSessionInfo(groupId))
        if (GroupSessionCache.tasks.containsKey(tag)) {
            GroupSessionCache.tasks.remove(tag)
        }
    }
}
