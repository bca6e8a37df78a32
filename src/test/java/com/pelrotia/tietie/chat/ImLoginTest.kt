/*
 * Checks the IM sign-in of IMLoginManager against a local ApiServer: tryLogin must get a token
 * from the server and connect the PhotonIM client as the signed-in user. startServer rebuilds the
 * Retrofit client and clears the login and connection flags before each test, and logout
 * disconnects after it.
 */
package com.pelrotia.tietie.chat

import android.os.Looper
import app.di.RetrofitUtil
import app.im.IMLoginManager
import app.im.ImClientManager
import app.storage.kv.put
import com.galravan.photon.im.PhotonIMClient
import com.pelrotia.stub.server.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The IM sign-in of IMLoginManager: a token from the API server, then the IM connection. */
@RunWith(RobolectricTestRunner::class)
class ImLoginTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start()
        RetrofitUtil.updateClient()
        IMLoginManager.loggedIn = false
        ImClientManager.connected = false
    }

    @After
    fun logout() = PhotonIMClient.getInstance().logout()

    private fun signIn(phone: String) = com.pelrotia.tietie.Screens.signIn(server, phone)

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
    }

    @Test
    fun tokenFromServerConnects() {
        val uid = signIn("13900000301")
        put("tietie_im_token", "")
        // The connection is awaited by pumping the main looper for up to 30 seconds.
        IMLoginManager.tryLogin()
        waitFor { ImClientManager.connected }
        assertTrue(ImClientManager.connected)
        // The client's user id must be the one signIn returned for this phone.
        assertEquals(uid, PhotonIMClient.getInstance().userId)
    }
}
