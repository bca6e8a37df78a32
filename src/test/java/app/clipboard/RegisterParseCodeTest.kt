/*
 * Drives the register page's parse-code event end to end. It fetches a share code as one account,
 * signs in as another, puts the code on the clipboard and marks clipboard use as agreed. It then
 * posts the event, polls until an activity start is recorded, and checks that the start targets
 * the send-request popup.
 */
package app.clipboard

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.dialog.queue.PopupManager
import app.dialog.queue.PopupType
import app.mls.bridge.BridgeEvent
import app.session.repository.SessionRepository
import app.storage.kv.KvFacade
import app.util2.ClipboardUtils
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.luaview.open.LuaTransparentActivity
import com.talvetra.mls.InitData
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The register page's parse-code event: with the clipboard allowed, a friend's pasted share code opens the send-request page. */
@RunWith(RobolectricTestRunner::class)
class RegisterParseCodeTest {
    /**
     * The test registers ClipboardPermissionManager on the process-wide default bus, and EventBus
     * throws when an object registers twice, so it is unregistered after each test.
     */
    @After
    fun unregister() = EventBus.getDefault().unregister(ClipboardPermissionManager)

    @Test
    fun registerPagesParseCodeEventOpensTheSendRequestPageForAPastedCode() {
        val server = ApiServer.start()
        Screens.signIn(server, "13900000971")
        // The code belongs to the first account, so the second account sees a friend's code rather
        // than its own.
        val text = runBlocking { SessionRepository().getShareCodeV2() }!!.single!!.text!!
        Screens.signIn(server, "13900000972")
        ClipboardUtils.copyText(text)
        KvFacade.putGlobal("has_agree_clipboard_permission", true)
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        EventBus.getDefault().register(ClipboardPermissionManager) // as RegisterShareHandler does

        EventBus.getDefault().post(BridgeEvent("TIETIE_PARSE_CODE", mapOf("event_msg" to hashMapOf("from" to "register")), null))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + 15_000 // the first ask waits 1.5 s, the clipboard read 0.2 s
        // Idling the main looper runs posted delays, and the short real sleep lets work on other
        // threads move on; the loop ends at the first recorded start or after 15 s.
        while (app.peekNextStartedActivity() == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        // Fails here if nothing started before the deadline.
        val page = app.nextStartedActivity!!
        assertEquals(LuaTransparentActivity::class.java.name, page.component!!.className)
        assertTrue(page.getParcelableExtra<InitData>("__INIT_DATA")!!.url.startsWith(PopupManager.popupUrls[PopupType.SEND_REQUEST]!!))
    }
}
