/*
 * Exercises ChatActivity against a local ApiServer and the PhotonIM client in three ways: sending
 * typed text, sending a picked picture through SendPicActivity, and dropping input focus on a
 * touch of the message list. Each test signs in with its own phone number and opens the chat
 * through a controller kept in a field, so that logout can tear the activity down. waitFor pumps
 * the main looper until asynchronous IM or network work shows up. logout also resets the pending
 * session id and logs the IM client out, so a later test starts without a connection left over.
 */
package com.pelrotia.tietie.chat

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.ChatSessionState
import app.im.IMLoginManager
import app.im.ImClientManager
import app.im.db.FindChatMsgList
import app.im.message.ImTextMessage
import app.im.message.ImageMessage
import com.pelrotia.tietie.chat.sendpic.SendPicActivity
import java.io.File
import app.util2.lastClickTime
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMServer
import com.pelrotia.stub.server.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    /**
     * Started per test instance; signIn hands it to Screens.signIn to register the user.
     */
    private val server = ApiServer.start()
    /**
     * Set by each test as it builds its activity, so that logout can run the lifecycle down; stays
     * null if a test fails before that.
     */
    private var controller: ActivityController<ChatActivity>? = null

    @After
    fun logout() {
        controller?.pause()?.stop()?.destroy() // its EventBus and layout listeners would outlive the test
        // Resets the pending session id that the chat may have set, so ChatSessionState does not
        // carry it into the next test.
        ChatSessionState.setPendingId("")
        PhotonIMClient.getInstance().logout()
    }

    private fun signIn(phone: String) = com.pelrotia.tietie.Screens.signIn(server, phone)

    /**
     * Polls done for up to 30 seconds, advancing the Robolectric main looper by 50 ms and sleeping
     * 10 ms of real time per round so that background threads can post their results; it returns
     * silently on timeout and leaves the failure to the caller's assertion.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
    }

    /**
     * Collects the text of every TextView under view, depth first in child order; views of other
     * kinds add nothing, so a list's visible rows become a flat list of strings.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun typedTextIsSentToTheFriendAndShown() {
        // Both flags are reset so that IMLoginManager and ImClientManager log in and connect
        // afresh rather than keep a state left by an earlier test.
        IMLoginManager.loggedIn = false
        ImClientManager.connected = false
        val me = signIn("13900000401")
        // chat_with names the friend's user id; the sent text must later appear in that user's
        // history.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("chat_with", "200091")
        // also stores the controller before setup runs, so logout can still destroy the activity
        // if a later step fails.
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).also { controller = it }.setup().get()
        waitFor { ImClientManager.connected }
        // the chat's history replaces the whole list when it arrives: type once it is shown, as a user would
        waitFor { activity.viewModel!!.messagesLiveData.value != null }

        activity.viewBinding.etInput.setText("晚上好")
        lastClickTime = 0L // the send button's throttle is one timestamp for all views, on the clock that tests share
        activity.viewBinding.tvSend.performClick()
        waitFor { texts(activity.viewBinding.list).contains("晚上好") }
        // Repeats the check that waitFor may have timed out on, so a timeout fails here.
        assertTrue(texts(activity.viewBinding.list).contains("晚上好"))

        // Switching the IM client to the friend's account lets FindChatMsgList read the chat from
        // the friend's side, where the single message with me must carry the typed text.
        PhotonIMClient.getInstance().logout()
        PhotonIMClient.getInstance().attachUserId("200091")
        PhotonIMClient.getInstance().login("200091", PhotonIMServer.issueToken("200091"), emptyMap())
        assertEquals("晚上好", (FindChatMsgList(1, me, "", 51).single() as ImTextMessage).text)
    }

    /** The gallery's answer to a pick: the picked picture's file path (content://test.pics/<path>). */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(uri.path)) }
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun pictureButtonSendsAPickedPictureThroughTheServerToTheFriend() {
        IMLoginManager.loggedIn = false
        ImClientManager.connected = false
        signIn("13900000402")
        val app = RuntimeEnvironment.getApplication()
        // Grants both storage permissions to the application so that checks for them succeed in
        // this test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers Gallery under the authority test.pics, matching the URI handed back as the
        // pick result below.
        Robolectric.setupContentProvider(Gallery::class.java, "test.pics")
        // A real 30x20 JPEG in the cache dir; its size is what the sent message's width and height
        // extras are compared with.
        val picture = File(app.cacheDir, "pick.jpg").apply { outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        val intent = Intent(app, ChatActivity::class.java).putExtra("chat_with", "200093")
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).also { controller = it }.setup().get()
        waitFor { ImClientManager.connected }

        lastClickTime = 0L
        // Opens SendPicActivity, which in turn asks for a picture with ACTION_PICK; the test plays
        // the gallery by answering that intent.
        chat.viewBinding.ivChoosePic.performClick()
        val send = Robolectric.buildActivity(SendPicActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        val pick = shadowOf(send).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://test.pics" + picture.path)))
        // The send screen finishing is taken as the end of its upload and send.
        waitFor { send.isFinishing }

        // Read from the client's store for the chat with 200093; single() also asserts that
        // exactly one image message was stored.
        val sent = FindChatMsgList(1, "200093", "", 51).filterIsInstance<ImageMessage>().single()
        assertTrue(sent.url!!.contains("/ext/tietie/upload/file?name="))
        assertEquals(listOf("30", "20"), listOf(sent.extras["width"], sent.extras["height"]))
        assertEquals(4, sent.status)
    }

    @Test
    fun liftingAFingerOnTheListTakesTheFocusFromTheInput() {
        // No IM login is prepared here, since the test only checks focus handling in the view
        // tree.
        signIn("13900000404")
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java).putExtra("chat_with", "200094")
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).also { controller = it }.setup().get()
        chat.viewBinding.etInput.requestFocus()
        // A down event alone leaves the input focused; only the following up event, 10 ms later at
        // the same point, must clear it.
        chat.viewBinding.list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertTrue(chat.viewBinding.etInput.hasFocus())
        chat.viewBinding.list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertFalse(chat.viewBinding.etInput.hasFocus())
    }
}
