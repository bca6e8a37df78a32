/*
 * Fetches the session list in one large page and a share code, which is kept on this instance
 * after the first non-null result.
 */
package app.session.repository

import app.di.RetrofitUtil
import app.friend.FriendApi
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.friend.SessionListModel
import com.pelrotia.tietie.friend.SessionRemind
import com.pelrotia.tietie.friend.ShareCodeResponseV2

class SessionRepository {
    var cachedShareCode : ShareCodeResponseV2? = null
    val sessionReminds = mutableMapOf<String, SessionRemind>()

    suspend fun getSessionList(): ApiResponse<SessionListModel> {
        // Asks for up to 1000 sessions in one page; no later pages are requested.
        return RetrofitUtil.create(SessionApi::class.java).getSessionList(pageSize = 1000, from = "session")
    }

    // Returns the cached share code if present; otherwise fetches it and caches a non-null result.
    suspend fun getShareCodeV2(): ShareCodeResponseV2? {
        cachedShareCode?.let { return it }
        // A null result leaves the cache empty, so the next call fetches again.
        RetrofitUtil.create(FriendApi::class.java).fetchShareCode().data()?.let {
            cachedShareCode = it
        }
        return cachedShareCode
    }

}
