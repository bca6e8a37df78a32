/*
 * Writes the current session ID as a sessionid cookie for every host in MkSessionHelper.HOST_SET.
 */
package app.mk.session

import android.webkit.CookieManager
import app.login.UserKt.getSessionId
import com.galravan.mdlog.MDLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 设置 mk 的 sessionId cookie
 */
object MkSessionCookieSetter {

    suspend fun setMkSession() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        val cookie = "sessionid=${getSessionId()}"
        MkSessionHelper.HOST_SET.forEach {
            MDLog.i("MKTag","host:$it")
            cookieManager.setCookie(it, cookie)
        }
        // The flush persists the cookie store on the IO dispatcher, so the calling thread does not
        // wait on storage.
        withContext(Dispatchers.IO) {
            cookieManager.flush()
        }
    }
}
