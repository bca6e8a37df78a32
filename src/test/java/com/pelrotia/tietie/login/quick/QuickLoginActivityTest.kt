/*
 * Drives the quick sign-in screen under Robolectric against an in-process API server that is
 * started before each test, after which the Retrofit client is refreshed and the app's own package
 * info is given a one-entry signature array. The carrier's answer comes from the system property
 * tietie.carrier.number, which the @After step clears, so a test that sets none sees no carrier
 * number. One test walks the agreement gate and then sign-in through to profile setup, one checks
 * the fall back to phone login, and one goes through the guide bridge to check the carrier's terms
 * text and link.
 */
package com.pelrotia.tietie.login.quick

import android.content.Intent
import android.content.pm.Signature
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.lua.view.callback.BooleanCallback
import app.di.RetrofitUtil
import app.login.UserKt
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.login.LoginActivity
import com.pelrotia.tietie.luaview.ud.UDGuideManager
import com.pelrotia.tietie.setting.SetUserInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.luaj.vm2.Globals
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** One-key sign-in: the carrier's token for the SIM's number signs in through the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class QuickLoginActivityTest {
    private lateinit var server: ApiServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = ApiServer.start()
        RetrofitUtil.updateClient()
        // Done before any screen is built, so every screen in these tests sees a package with this
        // signature.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0102"))
    }

    @After
    fun clearSim() {
        System.clearProperty("tietie.carrier.number")
    }

    /**
     * Polls with Screens.idleUntil and takes started intents off the queue one by one, skipping
     * any without a component; only an intent naming a component ends the wait. If none turns up,
     * the test fails with "no screen started".
     */
    private fun nextStarted(): Intent {
        var next: Intent? = null
        // Each nextStartedActivity call removes the intent it returns, so a skipped intent is not
        // seen again.
        Screens.idleUntil { shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.also { next = it } != null }
        return next ?: throw AssertionError("no screen started")
    }

    /**
     * Gives the screen the same source and masked phoneNumber extras that the guide hands over,
     * and setup() takes it through create, start and resume.
     */
    private fun open() = Robolectric.buildActivity(QuickLoginActivity::class.java,
        Intent(app, QuickLoginActivity::class.java).putExtra("source", "10086").putExtra("phoneNumber", "139****0021")).setup().get()

    @Test
    fun simNumberSignsInAndANewUserSetsItsProfile() {
        System.setProperty("tietie.carrier.number", "13900000021")
        val screen = open()
        // The masked number from the extra is shown as given, after "+86" and two spaces.
        assertEquals("+86  139****0021", screen.findViewById<TextView>(R.id.tvNumber).text.toString())
        screen.findViewById<View>(R.id.tvLogin).performClick()
        // without the agreement ticked nothing is asked of the carrier
        assertNull(shadowOf(app).peekNextStartedActivity())
        // No phones entry for the number means the server has not been asked to sign it in.
        assertNull(server.store.phones["13900000021"])

        screen.findViewById<View>(R.id.ivAgreePrivacy).performClick()
        screen.findViewById<View>(R.id.tvLogin).performClick()
        val next = nextStarted()
        // A number the server had not seen before is treated as a new user, so the next screen is
        // profile setup rather than home.
        assertEquals(SetUserInfoActivity::class.java.name, next.component!!.className)
        // The server maps the phone to the new user's id; the same id must be in the intent extra
        // and in the local session.
        val userId = server.store.phones["13900000021"]
        assertEquals(userId, next.getStringExtra("userId"))
        assertEquals(userId, UserKt.getUserId())
    }

    @Test
    fun withoutACarrierAnswerItFallsBackToPhoneLogin() {
        // No carrier property is set here, so the tap with the agreement ticked gets no number
        // back.
        val screen = open()
        screen.findViewById<View>(R.id.ivAgreePrivacy).performClick()
        screen.findViewById<View>(R.id.tvLogin).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        // The screen finishes itself after handing over to LoginActivity.
        assertEquals(true, screen.isFinishing)
    }

    @Test
    fun aUnicomSimShowsUnicomsTerms() {
        System.setProperty("tietie.carrier.number", "13000000023")
        // Both the carrier number and the SIM operator code are set before the guide runs, since
        // the guide reads them when asked for the login offer.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperator("46001")
        // the guide page, once the user agrees, asks the guide for the SIM's carrier and number and opens the screen with them
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The page is set as context both on the globals and on their n field.
        val guide = UDGuideManager(Globals().apply { context = page; n.context = page })
        guide.agreePrivacyAgreement()
        var offer: Map<*, *>? = null
        guide.gotoLogin(object : BooleanCallback {
            // The callback's second argument is the offer map with the source and phoneNumber keys
            // that the screen is opened with below.
            override fun onResult(vararg params: Any?): Boolean { offer = params[1] as Map<*, *>; return true }
            override fun destroy() {}
        })
        val screen = Robolectric.buildActivity(QuickLoginActivity::class.java, Intent(app, QuickLoginActivity::class.java)
            .putExtra("source", offer!!["source"] as String).putExtra("phoneNumber", offer!!["phoneNumber"] as String)).setup().get()
        // The service line shown matches the SIM operator set above, not a fixed text.
        assertEquals("认证服务由联通统一认证服务", screen.findViewById<TextView>(R.id.tvAuthDes).text.toString())
        val terms = screen.findViewById<TextView>(R.id.tvPrivacyAgreement)
        assertTrue(terms.text.contains("《联通统一认证服务条款》"))
        // the carrier's 《》 is a link to Unicom's own terms page
        val at = terms.text.indexOf("《联通")
        (terms.text as Spanned).getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(terms)
        // The span opens the carrier's terms page by starting an activity whose data is that
        // page's address.
        assertEquals("https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true",
            shadowOf(app).nextStartedActivity.dataString)
    }
}
