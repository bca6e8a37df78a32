/*
 * Sends IM messages the way the app does: MessageConverter converts an ImTextMessage and
 * MessageSender gets the client's result. Messages are read back with FindChatMsgList from the
 * store of whichever user the PhotonIMClient is logged in as. The test subscribes itself to
 * EventBus for MessageSendEvent, so sent holds one event per reported send result, in order. Users
 * get IM tokens from the local ApiServer, and switching user means logging in again, after which
 * the history shows that user's side of the chat. The tests cover one-to-one delivery and read
 * receipts, failed sends, group delivery to members only, paging, and clearing a group's mention
 * mark.
 */
package com.pelrotia.tietie.chat

import app.im.MessageSendEvent
import app.im.MessageSender
import app.im.db.FindChatMsgList
import app.im.db.SetSessionAtReadJob
import app.im.message.BaseMessage
import app.im.message.ImTextMessage
import app.im.message.MessageConverter
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMDatabase
import com.pelrotia.stub.server.ApiServer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** IM messages through the app's converter, sender and message store, over the IM server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ImDeliveryTest {
    private val server = ApiServer.start()
    /**
     * Filled by onSend from EventBus; each test runs on a new instance and so starts with an empty
     * list.
     */
    private val sent = mutableListOf<MessageSendEvent>()

    @Subscribe
    fun onSend(event: MessageSendEvent) {
        sent.add(event)
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() {
        EventBus.getDefault().unregister(this)
        PhotonIMClient.getInstance().logout()
    }

    /** Posts to the API server as uid (signed in with a session of its own); the answer's data. */
    private fun post(uid: String, path: String, form: String = ""): JSONObject {
        // Each call overwrites uid's user record with one holding only userId and makes a new
        // random session for it. It then posts form as a urlencoded body with that SESSIONID
        // cookie and parses the answer as JSON, which throws if the answer is not JSON.
        server.store.users[uid] = mutableMapOf<String, Any>("userId" to uid)
        val session = UUID.randomUUID().toString()
        server.store.sessions[session] = uid
        val body = OkHttpClient().newCall(
            Request.Builder().url(server.url() + path).header("Cookie", "SESSIONID=$session")
                .post(RequestBody.create(okhttp3.MediaType.get("application/x-www-form-urlencoded"), form)).build()
        ).execute().body()!!.string()
        return JSONObject(body)
    }

    /** Signs uid in to the API server, takes an IM token from it and logs in to IM with it. */
    private fun imLogin(uid: String) {
        // The token sits at data.accessToken in the register answer.
        val token = post(uid, "/ext2/tietie/im/login/register").getJSONObject("data").getString("accessToken")
        PhotonIMClient.getInstance().attachUserId(uid)
        PhotonIMClient.getInstance().login(uid, token, emptyMap())
    }

    /**
     * chatType goes into version, 1 for a person and 2 for a group as these tests use it, and
     * sessionId and groupId both take the receiver. The result callback hands code, message and
     * time to MessageSender, which produces the MessageSendEvent that onSend records.
     */
    private fun send(from: String, to: String, text: String, chatType: Int = 1): ImTextMessage {
        val message = ImTextMessage().apply {
            sessionId = to; senderId = from; groupId = to; version = chatType
            localId = UUID.randomUUID().toString(); timestamp = System.currentTimeMillis()
            outgoing = true; status = 2; this.text = text
        }
        PhotonIMClient.getInstance().sendMessage(MessageConverter.toPhotonMessage(message)) { code, msg, time ->
            MessageSender.onSendMessageResult(message, code, msg, time)
        }
        return message
    }

    /**
     * Reads up to 51 messages of the chat with chatWith, newest first; an empty last id asks for
     * the first page.
     */
    private fun history(chatWith: String, chatType: Int = 1): List<BaseMessage> = FindChatMsgList(chatType, chatWith, "", 51)

    @Test
    fun textSentByOneUserIsReceivedByTheOtherAndReadBack() {
        imLogin("200001")
        val message = send("200001", "200002", "你好")
        // The result is already reported when send returns, since sent is checked with no wait.
        assertTrue(sent.single().sendSuccess)
        assertTrue((history("200002").single() as ImTextMessage).outgoing)

        imLogin("200002")
        val received = history("200001").single() as ImTextMessage
        assertEquals("你好", received.text)
        assertFalse(received.outgoing)
        assertEquals(message.localId, received.localId)
        // Marks the received message read on the receiver's side; 200001 then sees 已读 on its copy
        // after logging back in.
        PhotonIMClient.getInstance().sendReadMessage("200002", "200001", listOf(received.localId)) { _, _, _ -> }

        imLogin("200001")
        assertEquals("已读", history("200002").single().statusText)
    }

    @Test
    fun sendWithoutLoginOrToAGroupNotJoinedFails() {
        // Attaching a user id without a login gives a local store but no connection, so this send
        // is stored as failed.
        PhotonIMClient.getInstance().attachUserId("200011")
        send("200011", "200012", "offline")
        assertTrue(history("200012").single().isSendFailed)
        imLogin("200011")
        send("200011", "group-x", "hi", chatType = 2)
        assertEquals(listOf(false, false), sent.map { it.sendSuccess })
        // The second event is the group send, refused with code 20004 because 200011 never joined
        // group-x.
        assertEquals(20004, sent[1].code)
    }

    @Test
    fun groupMessageReachesTheOtherMembersWhoJoined() {
        // Both users join g-31 on the API server; a third user, 200033, never joins and must see
        // nothing.
        post("200031", "/ext2/tietie/group/add", "groupId=g-31")
        post("200032", "/ext2/tietie/group/add", "groupId=g-31")
        imLogin("200031")
        send("200031", "g-31", "大家好", chatType = 2)
        assertTrue(sent.single().sendSuccess)
        imLogin("200032")
        val received = history("g-31", chatType = 2).single() as ImTextMessage
        assertEquals("大家好" to "200031", received.text to received.senderId)
        assertEquals(2, received.version)
        imLogin("200033")
        assertTrue(history("g-31", chatType = 2).isEmpty())
    }

    @Test
    fun olderPagesContinueFromTheLastMessageId() {
        imLogin("200021")
        val first = send("200021", "200022", "one")
        // The 2 ms pause gives the two messages different timestamps, so their order is fixed.
        Thread.sleep(2)
        send("200021", "200022", "two")
        // A page size of 1 returns only the newest message; its localId then anchors the next,
        // older page.
        val page = FindChatMsgList(1, "200022", "", 1)
        assertEquals("two", (page.single() as ImTextMessage).text)
        val older = FindChatMsgList(1, "200022", page.single().localId, 51)
        assertEquals(listOf(first.localId), older.map { it.localId })
    }

    @Test
    fun readingAGroupStoresItsClearedMentionMarkAndTellsTheSessionList() {
        // No login here: the failed send still leaves a session for g-41 in the local store, which
        // the next lines need.
        PhotonIMClient.getInstance().attachUserId("200041")
        send("200041", "g-41", "hi", chatType = 2)
        val changed = mutableListOf<String>()
        PhotonIMDatabase.getInstance().addSessionDataChangeObserver { _, _, chatWith -> changed.add(chatWith) }
        // A mention mark of 1 is set by hand; SetSessionAtReadJob must reset it to 0 and notify
        // the observer once with the group id.
        PhotonIMDatabase.getInstance().findSession(2, "g-41")!!.atType = 1
        SetSessionAtReadJob(2, "g-41")
        assertEquals(0 to listOf("g-41"), PhotonIMDatabase.getInstance().findSession(2, "g-41")!!.atType to changed)
    }
}
