/*
 * Signs in with phone and SMS code through LoginRepository against a local ApiServer, and checks
 * how UserKt stores, reports and clears the session. @Before empties the session and user id and
 * gives the installed package a signature before each test. The logout tests check both the stored
 * ids and that the signed-in user's SessionListManager is cancelled and dropped from instances.
 * The last test ties isSessionValid to the logout flag.
 */
package app.login

import android.content.pm.Signature
import app.di.ApiException
import app.di.RetrofitUtil
import app.session.SessionListManager
import com.pelrotia.stub.server.ApiServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Phone + code sign-in as the code screen runs it (LoginRepository), and the session rules of UserKt. */
@RunWith(RobolectricTestRunner::class)
class LoginSessionTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        server = ApiServer.start()
        RetrofitUtil.updateClient()
        // The package's signature is set before any sign-in call runs.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().packageName).signatures = arrayOf(Signature("0102"))
        UserKt.setSessionId("")
        UserKt.setUserId("")
    }

    @Test
    fun sentCodeSignsInAndLogoutEndsTheSession() = runBlocking {
        RetrofitUtil.create(UserApi::class.java).sendSms("13900000001")
        // The code comes from the server's store for this phone, so verifyLogin succeeds. As the
        // next asserts show, it saves the session and user ids itself.
        val model = LoginRepository().verifyLogin("13900000001", server.store.codes["13900000001"]!!)
        assertEquals(model.sessionid, UserKt.getSessionId())
        assertEquals(model.userid, UserKt.getUserId())
        assertTrue(UserKt.hasSession())

        UserKt.logout()
        assertFalse(UserKt.hasSession())
        // After logout the user id reads back as an empty string, not null.
        assertEquals("", UserKt.getUserId())
    }

    @Test
    fun logoutCancelsTheSignedInUsersSessionListManager() {
        UserKt.setUserId("u-1")
        // getInstance is called after the user id is set, so this is the manager for u-1, the key
        // the last assert expects to be gone.
        val manager = SessionListManager.getInstance()
        UserKt.logout()
        assertTrue(manager.job.isCancelled)
        assertFalse(SessionListManager.instances.containsKey("u-1"))
    }

    @Test
    fun wrongCodeGivesNoSession() = runBlocking {
        RetrofitUtil.create(UserApi::class.java).sendSms("13900000002")
        try {
            // Any failure must surface as ApiException. The empty catch only lets the test go on
            // to check that no session was saved.
            LoginRepository().verifyLogin("13900000002", "000000x")
            fail("a wrong code signed in")
        } catch (e: ApiException) {
        }
        assertFalse(UserKt.hasSession())
    }

    /** A set logout flag counts as a valid session whatever the id; cleared, only a real id does. */
    @Test
    fun logoutFlagDecidesSessionValidity() {
        UserKt.setLogout(true)
        assertTrue(UserKt.isSessionValid())
        UserKt.setLogout(false)
        // With the flag cleared and the session id still empty from @Before, the session is
        // invalid.
        assertFalse(UserKt.isSessionValid())
        UserKt.setSessionId("s-1")
        assertTrue(UserKt.isSessionValid())
    }
}
