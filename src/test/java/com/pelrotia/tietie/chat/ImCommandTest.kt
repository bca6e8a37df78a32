/*
 * Pushes commands from PhotonIMServer to a user logged in through IMLoginManager and checks what
 * the receiver does to the local PhotonIMDatabase. loginWithChat logs a user in and sends one
 * text, so that a chat session with the peer exists. Each command is then sent, and the test polls
 * with the main looper pumping until the store changes or a few seconds pass. One test covers
 * removing a chat, and the pending session id that keeps it. The other covers saving notices as
 * FeedActionMessages in the named owner's chat, with a status that follows the last outgoing
 * message.
 */
package com.pelrotia.tietie.chat

import android.os.Looper
import app.chat.ChatSessionState
import app.im.IMLoginManager
import app.im.db.FindChatMsgList
import app.im.message.FeedActionMessage
import app.im.message.ImTextMessage
import app.im.message.MessageConverter
import app.login.UserKt
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMDatabase
import com.galravan.photon.im.PhotonIMServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Commands the IM server pushes (chatType 3), as IMLoginManager's receiver handles them. */
@RunWith(RobolectricTestRunner::class)
class ImCommandTest {
    @After
    fun logout() {
        ChatSessionState.setPendingId("")
        PhotonIMClient.getInstance().logout()
    }

    /** Logs uid in to IM the way the app does, and gives it a chat with peer. */
    private fun loginWithChat(uid: String, peer: String) {
        // The app's user id is set to uid before the IM login that uses uid's token.
        UserKt.setUserId(uid)
        IMLoginManager.loginWithToken(PhotonIMServer.issueToken(uid))
        val message = ImTextMessage().apply {
            // localId is m-<uid>, a fixed id that the notice test later uses to update this
            // message's status.
            sessionId = peer; senderId = uid; groupId = peer; version = 1; localId = "m-$uid"
            timestamp = System.currentTimeMillis(); outgoing = true; status = 2; text = "hi"
        }
        PhotonIMClient.getInstance().sendMessage(MessageConverter.toPhotonMessage(message)) { _, _, _ -> }
        // The send creates the session with peer in the local store; asserting it here gives the
        // later null checks a meaning.
        assertNotNull(PhotonIMDatabase.getInstance().findSession(1, peer))
    }

    /**
     * Pumps the main looper in 50 ms steps for about millis of real time, with no early exit.
     */
    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
    }

    @Test
    fun friendDeletedCommandRemovesTheChatUnlessItIsOpen() {
        loginWithChat("200051", "200052")
        // The JSON names the peer whose chat is affected; the loop then waits up to 5 seconds for
        // that session to vanish.
        PhotonIMServer.sendCommand("200051", 40040, "{\"remoteId\":\"200052\"}")
        val end = System.currentTimeMillis() + 5_000
        while (PhotonIMDatabase.getInstance().findSession(1, "200052") != null && System.currentTimeMillis() < end) idle(50)
        assertNull(PhotonIMDatabase.getInstance().findSession(1, "200052"))
        // The chat's messages go along with the session, not only the session row.
        assertTrue(FindChatMsgList(1, "200052", "", 51).isEmpty())

        loginWithChat("200053", "200054")
        // With 200054 marked as the pending chat, the same command must leave that session in
        // place; 500 ms of idling gives the receiver time to act before the check.
        ChatSessionState.setPendingId("200054")
        PhotonIMServer.sendCommand("200053", 40040, "{\"remoteId\":\"200054\"}")
        idle(500)
        assertNotNull(PhotonIMDatabase.getInstance().findSession(1, "200054"))
    }

    @Test
    fun feedNoticeCommandIsSavedInTheOwnersChatAndCountsAsReadOnceTheLastMessageWas() {
        loginWithChat("200055", "200056")
        // Re-reads the owner's chat on each call, keeping only the notices.
        val notices = { FindChatMsgList(1, "200056", "", 51).filterIsInstance<FeedActionMessage>() }
        PhotonIMServer.sendCommand("200055", 40020, """{"feedOwner":"200056","text":"看了你的贴贴","id":"f1"}""")
        val end = System.currentTimeMillis() + 5_000
        while (notices().isEmpty() && System.currentTimeMillis() < end) idle(50)
        val saved = notices().single()
        assertEquals("看了你的贴贴", saved.feedAction!!.text)
        assertEquals(4, saved.status)

        // once the friend read the last message sent, a new notice is saved as read too
        PhotonIMDatabase.getInstance().updateMessageStatus(1, "200056", "m-200055", 5)
        PhotonIMServer.sendCommand("200055", 40020, """{"feedOwner":"200056","text":"赞了你的贴贴","id":"f2"}""")
        // This wait shares end with the first one and allows up to 5 seconds beyond it.
        while (notices().size < 2 && System.currentTimeMillis() < end + 5_000) idle(50)
        // The new notice is found by its text, not by its position in the list.
        assertEquals(5, notices().first { it.feedAction!!.text == "赞了你的贴贴" }.status)
    }
}
