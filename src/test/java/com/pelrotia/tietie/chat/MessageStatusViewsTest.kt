/*
 * Checks MessageStatusView and MessageFailView, the two views bound to an outgoing text message
 * from 300001 to 300002. The status view's visibility depends on ChatSessionState.currentSessionId
 * as well as on the message, so the test sets that id to each message's localId before binding.
 * The fail view shows only for a failed message, and a click on it resends the message. The test
 * confirms the resend by reading the chat from the receiver's side after logging in as 300002.
 */
package com.pelrotia.tietie.chat

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.chat.ChatSessionState
import app.im.db.FindChatMsgList
import app.im.message.ImTextMessage
import app.util2.lastClickTime
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMServer
import com.pelrotia.tietie.R
import com.pelrotia.tietie.chat.view.MessageFailView
import com.pelrotia.tietie.chat.view.MessageStatusView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** The sent/read marks and the resend button under an outgoing chat message. */
@RunWith(RobolectricTestRunner::class)
class MessageStatusViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun logout() = PhotonIMClient.getInstance().logout()

    /**
     * Builds an outgoing message with a fresh random localId, so it matches currentSessionId only
     * when the test sets that id to it.
     */
    private fun outgoing(status: Int, read: Boolean = false) = ImTextMessage().apply {
        localId = UUID.randomUUID().toString(); sessionId = "300002"; senderId = "300001"; groupId = "300002"
        outgoing = true; this.status = status; this.read = read; text = "hi"; timestamp = System.currentTimeMillis()
    }

    @Test
    fun statusShowsDeliveredThenReadOnlyForTheLatestOutgoingMessage() {
        val view = MessageStatusView(context, null)
        val text = view.findViewById<TextView>(R.id.tv_send)
        val sent = outgoing(4)
        // currentSessionId is set to the message's own localId, the case in which the status view
        // shows.
        ChatSessionState.currentSessionId = sent.localId
        view.setStatus(sent)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("已送达", text.text.toString())
        val read = outgoing(5, read = true).also { ChatSessionState.currentSessionId = it.localId }
        view.setStatus(read)
        assertEquals("已读", text.text.toString())
        // Status 3 with a matching id hides the view but keeps its space: INVISIBLE.
        view.setStatus(outgoing(3).also { ChatSessionState.currentSessionId = it.localId })
        assertEquals(View.INVISIBLE, view.visibility)
        // A message whose localId is not currentSessionId hides the view completely (GONE), even
        // with status 4.
        view.setStatus(outgoing(4))
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun failedMessageShowsResendWhichDeliversIt() {
        val failView = MessageFailView(context, null)
        val failed = outgoing(3)
        failView.setStatus(failed)
        assertEquals(View.VISIBLE, failView.visibility)
        failView.setStatus(outgoing(4))
        assertEquals(View.GONE, failView.visibility)

        // Bound back to the failed message so that the click below resends it.
        failView.setStatus(failed)
        // The sender logs in only now, after the failure, so the resend has a connection.
        PhotonIMClient.getInstance().attachUserId("300001")
        PhotonIMClient.getInstance().login("300001", PhotonIMServer.issueToken("300001"), emptyMap())
        lastClickTime = 0L // the resend click's throttle is one timestamp for all views, on the clock that tests share
        failView.performClick()
        // Logging in as the receiver switches to its side, where the chat with 300001 must hold
        // exactly one message, the resent hi.
        PhotonIMClient.getInstance().attachUserId("300002")
        PhotonIMClient.getInstance().login("300002", PhotonIMServer.issueToken("300002"), emptyMap())
        assertEquals(listOf("hi"), FindChatMsgList(1, "300001", "", 51).map { (it as ImTextMessage).text })
    }
}
