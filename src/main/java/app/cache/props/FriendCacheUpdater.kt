/*
 * Saves a friend list: the friend count, every friend's userinfo converted to a cached user
 * (friends whose userinfo is null are skipped), and the first friend's userinfo.
 */
package app.cache.props

import app.mk.session.FileSaver
import app.user.cache.UserCache
import app.util2.Prefs
import com.pelrotia.tietie.friend.FriendModel

object FriendCacheUpdater {
    suspend fun update(friends: List<FriendModel>) {
        Prefs.instance.saveUserFriendCount(friends.size)
        UserCache.INSTANCE.saveAll(friends.map {
            it.userinfo?.let { userinfo -> FileSaver.toCacheUser(userinfo, null) }
        }.filterNotNull())

        // An empty list leaves the saved first user unchanged.
        friends.takeIf { it.isNotEmpty() }?.run {
            Prefs.instance.saveFirstUser(first().userinfo)
        }
    }
}
