/*
 * Returns user info for one id, preferring a self-user record and otherwise refreshing the cache
 * from the network first.
 */
package app.user.cache

import app.di.RetrofitUtil
import app.friend.FriendApi
import app.mk.session.FileSaver
import com.galravan.mdlog.MDLog

class UserCacheRefresher(
    private val cache: UserCache2,
    private val userId: String
) {

    suspend fun refresh(): FriendUserInfo? {
        cache.createSelfUser(userId)?.let {
            return it
        }
        try {
            val response = RetrofitUtil.create(FriendApi::class.java)
                .fetchUserProfiles(userId)
            val data = response.data()
            val list = data?.list
            // Only the first profile in the response is converted and stored.
            val profile = list?.firstOrNull()
            val userInfoPayload = profile?.userinfo
            if (profile != null && userInfoPayload != null) {
                val storedProfile = FileSaver.toCacheUser(userInfoPayload, profile.type)
                val storedList = listOf(storedProfile)
                cache.store(storedList)
            }
        } catch (e: Exception) {
            MDLog.e("UserCache", e.message)
        }
        // A failed request or an empty response is only logged or ignored, so the result is
        // whatever the cache already holds for userId, possibly null.
        return cache.cache[userId]
    }
}
