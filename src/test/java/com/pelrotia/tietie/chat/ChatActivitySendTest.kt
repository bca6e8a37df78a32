package com.pelrotia.tietie.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.ChatSessionState
import app.im.IMLoginManager
import app.im.ImClientManager
import app.im.db.FindChatMsgList
import app.im.message.ImTextMessage
import app.util2.lastClickTime
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMServer
import com.pelrotia.stub.server.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** ChatActivity opened for a friend: a text typed in its input and sent reaches the IM server and shows in the list. */
@RunWith(RobolectricTestRunner::class)
class ChatActivitySendTest {
    private val server = ApiServer.start()
    private var controller: ActivityController<ChatActivity>? = null

    @After
    fun logout() {
        controller?.pause()?.stop()?.destroy() // its EventBus and layout listeners would outlive the test
        ChatSessionState.setPendingId("")
        PhotonIMClient.getInstance().logout()
    }

    private fun signIn(phone: String) = com.pelrotia.tietie.Screens.signIn(server, phone)

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun typedTextIsSentToTheFriendAndShown() {
        IMLoginManager.loggedIn = false
        ImClientManager.connected = false
        val me = signIn("13900000401")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("chat_with", "200091")
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).also { controller = it }.setup().get()
        waitFor { ImClientManager.connected }

        activity.viewBinding.etInput.setText("晚上好")
        lastClickTime = 0L // the send button's throttle is one timestamp for all views, on the clock that tests share
        activity.viewBinding.tvSend.performClick()
        waitFor { texts(activity.viewBinding.list).contains("晚上好") }
        assertTrue(texts(activity.viewBinding.list).contains("晚上好"))

        PhotonIMClient.getInstance().logout()
        PhotonIMClient.getInstance().attachUserId("200091")
        PhotonIMClient.getInstance().login("200091", PhotonIMServer.issueToken("200091"), emptyMap())
        assertEquals("晚上好", (FindChatMsgList(1, me, "", 51).single() as ImTextMessage).text)
    }
}
