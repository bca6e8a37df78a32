/*
 * Checks that requests built by RetrofitUtil carry whatever session UserKt holds. One test signs
 * in through the SMS endpoints and then reads the profile; the other clears the session and
 * expects a 401. Each test instance starts its own ApiServer. The @After hook empties the session
 * and user id so one test's sign-in never reaches the next.
 */
package app.di

import app.login.UserApi
import app.login.UserKt
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.api.ApiResponse
import com.pelrotia.tietie.login.LoginModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Requests through RetrofitUtil's client carry the signed-in session (HeaderInterceptor). */
@RunWith(RobolectricTestRunner::class)
class HeaderInterceptorTest {
    /**
     * updateClient runs after start, so the client is rebuilt once this server is up.
     */
    private val server = ApiServer.start().also { RetrofitUtil.updateClient() }

    private fun api() = RetrofitUtil.create(UserApi::class.java)

    @After
    fun signOut() {
        UserKt.setSessionId("")
        UserKt.setUserId("")
    }

    @Test
    fun signedInRequestReachesTheUsersProfile() = runBlocking {
        api().sendSms("13800000011")
        // The code is read back from the server's store for this phone, so verification succeeds
        // without a real SMS. The four empty strings fill the remaining arguments.
        val login = (api().verifySms("13800000011", server.store.codes["13800000011"]!!, "", "", "", "") as ApiResponse<LoginModel>).data()!!
        UserKt.setSessionId(login.sessionid)
        UserKt.setUserId(login.userid)
        assertTrue(UserKt.hasSession())
        val profile = api().getProfile() as ApiResponse<*>
        assertEquals(0, profile.errcode)
    }

    @Test
    fun requestWithoutSessionIsRefused() = runBlocking {
        UserKt.setSessionId("")
        try {
            api().getProfile()
            fail("profile without a session")
        } catch (e: ApiException) {
            // A refused profile call surfaces as an ApiException carrying 401 in errorCode, not as
            // an ApiResponse.
            assertEquals(401, e.errorCode)
        }
    }
}
