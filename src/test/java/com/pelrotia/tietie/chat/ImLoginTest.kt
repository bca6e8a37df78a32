package com.pelrotia.tietie.chat

import android.os.Looper
import app.di.RetrofitUtil
import app.im.IMLoginManager
import app.im.ImClientManager
import app.login.UserApi
import app.login.UserKt
import app.storage.kv.put
import com.galravan.photon.im.PhotonIMClient
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.login.LoginModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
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

    /** Signs [phone] in and sends that session with the app's next requests; gives the user id. */
    private fun signIn(phone: String): String = runBlocking {
        val api = RetrofitUtil.create(UserApi::class.java)
        api.sendSms(phone)
        @Suppress("UNCHECKED_CAST")
        val login = (api.verifySms(phone, server.store.codes[phone]!!, "", "", "", "") as ApiResponse<LoginModel>).data()!!
        val client = RetrofitUtil.httpClient.newBuilder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Cookie", "SESSIONID=${login.sessionid}").build()) }
            .build()
        val field = RetrofitUtil::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        field.set(RetrofitUtil, (field.get(RetrofitUtil) as Retrofit).newBuilder().client(client).build())
        UserKt.setSessionId(login.sessionid!!)
        UserKt.setUserId(login.userid!!)
        login.userid!!
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun tokenFromServerConnects() {
        val uid = signIn("13900000301")
        put("tietie_im_token", "")
        IMLoginManager.tryLogin()
        waitFor { ImClientManager.connected }
        assertTrue(ImClientManager.connected)
        assertEquals(uid, PhotonIMClient.getInstance().userId)
    }
}
