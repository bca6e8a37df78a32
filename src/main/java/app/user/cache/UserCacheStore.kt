package app.user.cache

/**
 * Suspend-style API of a per-account user store; clear is the only non-suspending call.
 */
interface UserCacheStore {
    suspend fun getAll(): List<FriendUserInfo>

    suspend fun getByName(str: String): FriendUserInfo?

    suspend fun refresh(str: String): FriendUserInfo?

    suspend fun getByUserId(str: String): FriendUserInfo?

    suspend fun saveAll(list: List<FriendUserInfo>)

    fun clear()
}
