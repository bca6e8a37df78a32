package com.pelrotia.tietie.friend

import android.os.Looper
import app.di.RetrofitUtil
import app.friend.FriendRepository
import app.friend.NotifyServiceHolder
import app.friend.NotifyShowJob
import app.friend.ParseCodeHelper
import app.session.repository.SessionRepository
import app.util2.ClipboardUtils
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.luaview.ud.app.TTShareUtil_sbwrapper
import org.luaj.vm2.LuaString
import org.robolectric.Robolectric
import com.pelrotia.stub.server.ApiServer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

/** Friends made by a share code, through the app's share-code, parse-code and notice code, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FriendShareCodeTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start()
        RetrofitUtil.updateClient()
    }

    private fun signIn(phone: String) = com.pelrotia.tietie.Screens.signIn(server, phone)

    /** Runs [block] off the main thread while the main looper runs (the clipboard is read on it). */
    private fun <T> whileMainRuns(block: suspend () -> T): T {
        var result: Result<T>? = null
        // The block runs on a worker thread with its outcome caught in a Result, so an exception
        // reaches the test thread through getOrThrow instead of ending with the worker.
        val worker = thread { result = runCatching { runBlocking { block() } } }
        // The test thread keeps idling the main looper in 50 ms steps while the worker lives; a
        // plain join would stall any work the block posts to the main thread.
        while (worker.isAlive) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        return result!!.getOrThrow()
    }

    @Test
    fun pastedShareCodeMakesFriendsAndTellsTheInviterOnce() {
        val inviter = signIn("13900000101")
        val text = runBlocking { SessionRepository().getShareCodeV2() }!!.single!!.text!!

        val invitee = signIn("13900000102")
        ClipboardUtils.copyText(text)
        // !! requires a parse result; its type, inviter and code must then match the first user's
        // share.
        val parsed = whileMainRuns { ParseCodeHelper.parseCode("0") }!!
        assertEquals(ParseCodeModel.SINGLE, parsed.userInfo.type)
        assertEquals(inviter, parsed.userInfo.inviter)
        assertEquals(text, parsed.shareCode)
        val friends = runBlocking { FriendRepository().getFriends("main") }!!.list!!.map { it.userid }
        assertEquals(listOf(inviter), friends)

        signIn("13900000101")
        val notices = runBlocking { FriendRepository().notifyPull() }!!.notifyNewAccept!!
        assertEquals(listOf(invitee), notices.map { it.remoteId })
        // After NotifyShowJob runs on the pulled notices, a second pull must return no accept
        // notices.
        runBlocking { NotifyShowJob(notices, NotifyServiceHolder()).run(GlobalScope) }
        assertTrue(runBlocking { FriendRepository().notifyPull() }!!.notifyNewAccept!!.isEmpty())
    }

    @Test
    fun unknownCodeMakesNoFriend() {
        signIn("13900000103")
        // The text has the shape of a share message, but this TT code belongs to no signed-in
        // user, so parsing must return null and no friend appears.
        ClipboardUtils.copyText("复制这条消息，打开贴贴加我好友 TT999999")
        assertNull(whileMainRuns { ParseCodeHelper.parseCode("0") })
        assertTrue(runBlocking { FriendRepository().getFriends("main") }!!.list!!.isEmpty())
    }

    @Test
    fun shareCodeHandedToAGroupFromLuaIsCountedOnTheServer() {
        val me = signIn("13900000961")
        // The share code model is turned back into JSON, the form a Lua page passes as
        // shareCodeString.
        val code = Gson().toJson(runBlocking { SessionRepository().getShareCodeV2() })
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val clicks = { server.store.list("shareClicks").filter { it["userId"] == me } }
        // A page's share button calls TTShareUtil.shareCode(source, channel, shareCodeString, logmap)
        for (channel in listOf("wechat", "wechatGroup")) {
            TTShareUtil_sbwrapper.shareCode(0, arrayOf(LuaString.i("invite"), LuaString.i(channel), LuaString.i(code)))
            // wechat is waited on only briefly and wechatGroup up to 10 000; the final assert
            // expects a single click, typed group, so the wechat share must record none.
            Screens.idleUntil(if (channel == "wechat") 1_000 else 10_000) { clicks().isNotEmpty() }
        }
        assertEquals(listOf(mapOf("userId" to me, "type" to "group")), clicks())
    }
}
