/*
 * Logs the user into PhotonIMClient with an access token. tryLogin skips everything once loggedIn
 * is set; otherwise autoLogin uses the token cached under "tietie_im_token" or falls back to
 * fetchTokenAndLogin. fetchTokenAndLogin gets a fresh token from LoginApi.registerUser, caches it,
 * then calls loginWithToken. The tokenFetching flag keeps at most one token request in flight.
 */
package app.im

import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMDatabase
import app.di.RetrofitUtil
import app.login.UserKt.getUserId
import app.util2.requestApiWithHandler
import app.storage.kv.getStringIfAvailable
import app.storage.kv.put
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object IMLoginManager {

    /**
     * True from the moment a fetch starts until its request succeeds or its errorBlock runs; both
     * paths reset it.
     */
    val tokenFetching = AtomicBoolean(false)
    // Set once a login was started with a token; logout clears it so tryLogin logs in again.
    @JvmField
    var loggedIn = false

    fun fetchTokenAndLogin() {
        // Holding the lock makes the check and the set of tokenFetching one step. Two callers
        // cannot both launch a request; the lock is released as soon as the coroutine is launched.
        synchronized(this@IMLoginManager) {
            if (tokenFetching.get()) return
            tokenFetching.set(true)
            GlobalScope.launch {
                requestApiWithHandler(
                    request = {
                        val response = RetrofitUtil.create(LoginApi::class.java)
                            .registerUser()
                        val token = response.data()?.accessToken ?: ""
                        if (token.isNotEmpty()) {
                            com.galravan.mdlog.MDLog.i("tietie-im-login", "token received")
                            // The token is cached before logging in, so the next autoLogin skips
                            // the network request.
                            put("tietie_im_token", token)
                            loginWithToken(token)
                        } else {
                            // Nothing is cached and loggedIn stays false, so a later tryLogin
                            // fetches again.
                            com.galravan.mdlog.MDLog.i("tietie-im-login", "token is empty")
                        }
                        tokenFetching.set(false)
                    },
                    errorBlock = {
                        tokenFetching.set(false)
                    },
                    showLoading = true
                )
            }
        }
    }

    fun autoLogin() {
        // A missing or null value becomes "", which routes to fetchTokenAndLogin.
        val token = getStringIfAvailable("tietie_im_token", "") ?: ""
        if (token.isNotEmpty()) {
            com.galravan.mdlog.MDLog.i("tietie-im-login", "login with local token")
            loginWithToken(token)
        } else {
            fetchTokenAndLogin()
        }
    }

    fun loginWithToken(token: String) {
        val uid = getUserId()
        com.galravan.mdlog.MDLog.i("tietie-im", "login with token")
        // All listeners and the receiver are set before login is called.
        PhotonIMClient.getInstance().setPhotonIMStateListener(ImCallbacks::onStateChanged)
        PhotonIMClient.getInstance().setPhotonIMMessageReceiver(ImMessageReceiver())
        PhotonIMClient.getInstance().setPhotonIMReSendCallback(ImCallbacks::onReSendResult)
        PhotonIMClient.getInstance().setPhotonIMCommonListener(ImCommonListener())
        PhotonIMClient.getInstance().setPhotonIMSyncEventListener(ImCallbacks::onRoomMessageSync)
        PhotonIMDatabase.getInstance().addSessionDataChangeObserver(ImCallbacks::onSessionDataChanged)
        PhotonIMClient.getInstance().attachUserId(uid)
        PhotonIMClient.getInstance().login(uid, token, emptyMap())
        // This is set as soon as login is requested, not when the IM connection succeeds.
        loggedIn = true
    }

    fun tryLogin() {
        if (loggedIn) return
        com.galravan.mdlog.MDLog.i("tietie-im-login", "tryLogin")
        autoLogin()
    }
}
