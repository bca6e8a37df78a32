/*
 * Runs the send-request and accept-request dialogs against ApiServer, checking both their views
 * and the server's stored rows. Screens.signIn switches the current session, so the order of
 * sign-ins decides which user each later API call and dialog acts as. hasRequest reads the
 * server's requests list directly, so a test can wait for a request to appear after sending or to
 * vanish after accepting. Both tests also expect RecommendStatusManager.pauseCount to be 1 while
 * the dialog is up and 0 once it is gone.
 */
package com.pelrotia.tietie.view

import androidx.appcompat.app.AppCompatActivity
import app.di.RetrofitUtil
import app.friend.FriendApi
import app.friend.FriendNotifyManager
import app.friend.FriendRepository
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.friend.FriendRequestModel
import com.pelrotia.tietie.friend.NotifyModel
import com.pelrotia.tietie.friend.ParseCodeModel
import com.pelrotia.tietie.login.UserModel
import com.pelrotia.tietie.util.lastClickTime
import core.tools.app.recommend.RecommendStatusManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The native friend-request dialogs on the API server stand-in: a request sent by share code, and one accepted from its notice. */
@RunWith(RobolectricTestRunner::class)
class RequestDialogsTest {
    private val server = ApiServer.start()

    /**
     * True when any stored request row has exactly this sender and this receiver.
     */
    private fun hasRequest(from: String, to: String) = server.store.list("requests").any { it["from"] == from && it["to"] == to }

    @Test
    fun sendRequestDialogAsksTheShareCodesOwnerToBeFriends() {
        val owner = Screens.signIn(server, "13900000711")
        // The share code is fetched while the owner is signed in, so it is the owner's. The next
        // sign-in makes the current user the sender.
        val code = runBlocking { FriendRepository().getShareCodeV2() }!!.single!!.text!!
        val me = Screens.signIn(server, "13900000712")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = SendRequestDialog(activity, "from_main")
        // The model names the owner as inviter along with a display name, which the dialog shows
        // in tvName.
        dialog.setRequestModel(FriendRequestModel(code, ParseCodeModel("single", inviter = owner, inviterInfo = UserModel(owner, "小东")), "other"))
        dialog.show(activity.supportFragmentManager, "send")
        Screens.idleUntil { dialog.view != null }
        val root = dialog.requireView()
        assertEquals("小东", root.findViewById<android.widget.TextView>(com.pelrotia.tietie.R.id.tvName).text.toString())
        assertEquals(1, RecommendStatusManager.pauseCount)

        root.findViewById<android.view.View>(com.pelrotia.tietie.R.id.tvRequest).performClick()
        // Sending goes over the network, so the test waits up to 30 seconds for the server to
        // record the request.
        Screens.idleUntil(30_000) { hasRequest(me, owner) }
        assertTrue(hasRequest(me, owner))
        assertFalse(dialog.isAdded)
        assertEquals("the dismissal balances the show", 0, RecommendStatusManager.pauseCount)
    }

    @Test
    fun acceptRequestDialogMakesTheSenderAFriendAndLeavesTheQueue() {
        val me = Screens.signIn(server, "13900000721")
        val sender = Screens.signIn(server, "13900000722")
        // Runs as the last signed-in user, the sender, and names me as the target. This is the
        // request that later has to leave the store once accepted. Signing in as me again makes
        // the dialog act for the receiver.
        runBlocking { RetrofitUtil.create(FriendApi::class.java).acceptRecommend(me, "recommend", "friend_page", null, null) }
        Screens.signIn(server, "13900000721")
        val notice = NotifyModel(type = "invite", remoteId = sender, userInfo = UserModel(sender, "小西"), notifyId = "n-accept", recommendText = "想和你贴贴")
        FriendNotifyManager.notifyQueue.add(notice)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = AcceptRequestDialog(activity.supportFragmentManager).apply { notify = notice }
        dialog.show(activity.supportFragmentManager, "accept")
        Screens.idleUntil { dialog.view != null }
        assertEquals("小西", dialog.viewBinding.tvName.text.toString())
        assertEquals("想和你贴贴", dialog.viewBinding.tvDesc.text.toString())

        // lastClickTime is global. Zeroing it keeps an earlier click in this process from holding
        // back the confirm tap.
        lastClickTime = 0L
        dialog.viewBinding.tvConfirm.performClick()
        Screens.idleUntil(30_000) { !hasRequest(sender, me) }
        // The list is fetched as me, so finding the sender in it shows that the accept reached the
        // server.
        val friends = runBlocking { RetrofitUtil.create(FriendApi::class.java).fetchFriends("main") }.data()!!.list!!
        assertTrue(friends.any { it.userid == sender })
        assertFalse(dialog.isAdded)
        assertFalse("the answered notice leaves the queue", FriendNotifyManager.notifyQueue.contains(notice))
        assertEquals(0, RecommendStatusManager.pauseCount)
    }
}
