package com.pelrotia.tietie.dialogqueue

import androidx.fragment.app.FragmentActivity
import app.di.RetrofitUtil
import app.dialog.queue.DialogDispatcher
import app.dialog.queue.PullNotifyCoroutine
import app.friend.FriendApi
import app.friend.FriendRepository
import app.login.UserKt
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.guide.node.WidgetGuideDialog
import com.pelrotia.tietie.view.PermissionDialog
import com.talvetra.mls.InitData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The second notice pull (PullNotifyCoroutine) queues the dialog of each notice the server keeps for the user. */
@RunWith(RobolectricTestRunner::class)
class NoticePullTest {
    private val server = ApiServer.start()

    @Before
    @After
    fun reset() {
        UserKt.setSessionId("")
        DialogDispatcher.priorityQueue.queue.items.clear()
        DialogDispatcher.priorityQueue.lastInsertedKey = ""
        DialogDispatcher.priorityQueue.active = false
        PermissionDialog.hideScheduled = false // a permission prompt of an earlier test holds the queue no more
        WidgetGuideDialog.currentLogSource = null
    }

    @Test
    fun aNewFriendNoticeIsQueuedAsItsResultPage() {
        val me = Screens.signIn(server, "13900002111")
        val code = runBlocking { FriendRepository().getShareCodeV2() }!!.single!!.text!!
        Screens.signIn(server, "13900002112")
        runBlocking { RetrofitUtil.create(FriendApi::class.java).parseShareCode(code, "0") } // the other user adds me by my code
        Screens.signIn(server, "13900002111")
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        runBlocking { PullNotifyCoroutine(me).run() }
        val notice = server.store.list("notices").single { it["to"] == me }
        // the queue shows it at once: the new friend's result page
        assertEquals("friend_relation_reach" + notice["notifyId"], DialogDispatcher.priorityQueue.lastInsertedKey)
        val page = shadowOf(screen).nextStartedActivity.getParcelableExtra<InitData>("__INIT_DATA")!!.b
        assertTrue(page, page.contains("FriendResult"))
    }
}
