/*
 * Calls UserApi through RetrofitUtil against the ApiServer, reading sent codes from the server's
 * store. It checks that a correct code returns a session id and a profile matching the user id,
 * and that signing in again gives the same user. It also checks the refusals: 403 for a wrong or
 * reused code and 400 for a malformed number. Each test starts its own server and rebuilds the
 * client first.
 */
package com.pelrotia.tietie.login

import app.di.ApiException
import app.di.RetrofitUtil
import app.login.UserApi
import com.pelrotia.stub.server.ApiServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Phone + code sign-in through the app's UserApi and RetrofitUtil, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInServerTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start()
        RetrofitUtil.updateClient()
    }

    private fun api() = RetrofitUtil.create(UserApi::class.java)

    /**
     * Runs the block and returns the ApiException it throws. If the block finishes normally, fail
     * throws. The trailing throw only gives the compiler a path that returns no value.
     */
    private suspend fun refused(block: suspend () -> Unit): ApiException {
        try { block() } catch (e: ApiException) { return e }
        fail("not refused"); throw AssertionError()
    }

    @Test
    fun codeSentForPhoneGivesSessionAndProfile() = runBlocking {
        api().sendSms("13800000001")
        val code = server.store.codes["13800000001"]!!
        val login = api().verifySms("13800000001", code, "", "", "", "")
        // The call's result is cast to ApiResponse<LoginModel> before its data is read.
        val model = (login as com.pelrotia.tietie.api.ApiResponse<LoginModel>).data()!!
        assertNotNull(model.sessionid)
        // The user id in the login reply must match the id inside its userinfo.
        assertEquals(model.userid, model.userinfo?.userId)
        // the same number signs in as the same user again
        api().sendSms("13800000001")
        // A new code is sent and used, and the same phone must map to the same user id.
        val again = api().verifySms("13800000001", server.store.codes["13800000001"]!!, "", "", "", "")
        assertEquals(model.userid, (again as com.pelrotia.tietie.api.ApiResponse<LoginModel>).data()!!.userid)
    }

    @Test
    fun wrongOrUsedCodeAndBadNumberAreRefused() = runBlocking {
        api().sendSms("13800000002")
        val code = server.store.codes["13800000002"]!!
        // The wrong code is chosen to differ from the real one. If the real code is "000000",
        // "111111" is used instead.
        val wrong = if (code == "000000") "111111" else "000000"
        assertEquals(403, refused { api().verifySms("13800000002", wrong, "", "", "", "") }.errorCode)
        // A correct sign-in uses up the code, so entering it again below is refused with 403.
        api().verifySms("13800000002", code, "", "", "", "")
        assertEquals(403, refused { api().verifySms("13800000002", code, "", "", "", "") }.errorCode)
        // "12345" has too few digits, and the server refuses sending a code to it with 400.
        assertEquals(400, refused { api().sendSms("12345") }.errorCode)
    }
}
