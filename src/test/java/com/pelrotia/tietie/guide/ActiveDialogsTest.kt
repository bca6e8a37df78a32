/*
 * Tests the friends upgrade offer (ActiveQualifyDialog) and the success dialog that follows it
 * (ActiveSuccessDialog). showFriendsUpgrade places an entry with pageId "expansion" on
 * DialogDispatcher's priority queue. Running that entry's gotoUrl through GotoExecutor shows the
 * offer, whose button calls the server and then opens the success dialog. The global Kv keys
 * config_v2_sp_73_active_suc and config_v2_sp_73_active_qualify choose between the native dialogs
 * and another page. ActiveDataCache.data holds the pending offer. Reset clears all of these, and
 * the tests also check that RecommendStatusManager.pauseCount is 1 while the offer shows and 0
 * after it closes.
 */
package com.pelrotia.tietie.guide

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.common2.showFriendsUpgrade
import app.di.RetrofitUtil
import app.dialog.queue.DialogDispatcher
import app.friend.FriendApi
import app.friend.FriendRepository
import app.route.GotoRequest
import app.storage.kv.KvFacade
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.upload.PublishUpgradeResp
import com.pelrotia.tietie.util.lastClickTime
import core.tools.app.recommend.RecommendStatusManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The friends upgrade dialogs: the offer queued by showFriendsUpgrade, taken on the API server stand-in, and the success shown after it. */
@RunWith(RobolectricTestRunner::class)
class ActiveDialogsTest {
    private val server = ApiServer.start()

    @After
    fun reset() {
        // Global Kv values persist across tests, so both switch keys the tests set are removed
        // here.
        KvFacade.removeGlobal("config_v2_sp_73_active_suc")
        KvFacade.removeGlobal("config_v2_sp_73_active_qualify")
        DialogDispatcher.priorityQueue.queue.items.clear()
        DialogDispatcher.priorityQueue.lastInsertedKey = null
        DialogDispatcher.priorityQueue.active = false
        // The cached offer is dropped so a later test cannot see an offer left from this one.
        ActiveDataCache.data = null
    }

    /** Signs in a user with one friend (made by the friend's share code). */
    private fun userWithAFriend(phone: String, friendPhone: String): String {
        Screens.signIn(server, friendPhone)
        val code = runBlocking { FriendRepository().getShareCodeV2() }!!.single!!.text!!
        val me = Screens.signIn(server, phone)
        runBlocking { RetrofitUtil.create(FriendApi::class.java).parseShareCode(code, "0") }
        return me
    }

    /**
     * The reified type parameter lets the fragment list be filtered by T at run time.
     */
    private inline fun <reified T> shown(activity: AppCompatActivity) = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Shows the queued friends upgrade offer from [activity] and returns its dialog. */
    private fun showQueuedOffer(activity: AppCompatActivity): ActiveQualifyDialog {
        // The queue is marked active before the offer is queued. The entry is then taken from
        // queue.items and run by hand, so the test decides when the offer appears.
        DialogDispatcher.priorityQueue.active = true
        showFriendsUpgrade(PublishUpgradeResp("好友升级", "邀请更多朋友来贴贴", 1, "立即升级"))
        // The !! on the next line fails the test if showFriendsUpgrade queued no "expansion"
        // entry.
        val queued = DialogDispatcher.priorityQueue.queue.items.firstOrNull { it.pageId == "expansion" }
        assertTrue(GotoRequest.GotoExecutor(queued!!.gotoUrl, activity).execute())
        Screens.idleUntil { shown<ActiveQualifyDialog>(activity)?.view != null }
        return shown<ActiveQualifyDialog>(activity)!!
    }

    @Test
    fun upgradeOfferTakenShowsTheFriendsAndFreePlaces() {
        val me = userWithAFriend("13900000801", "13900000802")
        // The success key is set to 0 here. In the last test the qualify key set to 1 makes the
        // goto open a page instead.
        KvFacade.putGlobal("config_v2_sp_73_active_suc", 0)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val qualify = showQueuedOffer(activity)
        assertEquals("好友升级", qualify.viewBinding.tvTitle.text.toString())
        assertEquals("立即升级", qualify.viewBinding.tvBtn.text.toString())
        // While the offer is on screen, the pause count is 1.
        assertEquals(1, RecommendStatusManager.pauseCount)

        lastClickTime = 0L
        qualify.viewBinding.tvBtn.performClick()
        // The success dialog appears only after the server has answered the upgrade, which can
        // take up to 30 seconds here.
        Screens.idleUntil(30_000) { shown<ActiveSuccessDialog>(activity)?.view != null }
        val success = shown<ActiveSuccessDialog>(activity)!!
        assertEquals("升级成功", success.viewBinding.tvTitle.text.toString())
        // one friend and nine free places of the raised limit (ten) fill more than two rows
        assertEquals(10, success.viewBinding.rvFriends.adapter!!.itemCount)
        assertEquals(View.VISIBLE, success.viewBinding.viewShadow.visibility)
        // The raised limit of 10 is the same number the success grid shows at 221.
        assertEquals(10, server.store.users[me]!!["friendLimit"])
        assertFalse(qualify.isAdded)
        assertNull("the dialog drops the offer it showed", ActiveDataCache.data)
        assertEquals(0, RecommendStatusManager.pauseCount)
    }

    @Test
    fun refusedUpgradeLeavesTheOfferOpen() {
        userWithAFriend("13900000811", "13900000812")
        // Activating before the dialog is shown makes the server refuse the click's request later.
        runBlocking { RetrofitUtil.create(FriendApi::class.java).activeFriends() }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val qualify = showQueuedOffer(activity)
        lastClickTime = 0L
        qualify.viewBinding.tvBtn.performClick()
        // The condition is never true, so this simply lets pending work run for the full 2 seconds
        // before the checks.
        Screens.idleUntil(2000) { false }
        assertTrue(qualify.isAdded)
        assertNull(shown<ActiveSuccessDialog>(activity))
        qualify.dismiss()
        Screens.idleUntil { !qualify.isAdded }
        // Closing a refused offer still brings the pause count back to 0.
        assertEquals(0, RecommendStatusManager.pauseCount)
    }

    @Test
    fun luaSwitchesOpenThePagesInPlaceOfTheDialogs() {
        // With the qualify switch at 1, showFriendsUpgrade queues a goto to the QualifyIndexMua
        // page and caches no offer data.
        KvFacade.putGlobal("config_v2_sp_73_active_qualify", 1)
        DialogDispatcher.priorityQueue.active = true
        showFriendsUpgrade(PublishUpgradeResp("好友升级", "", 1, ""))
        val queued = DialogDispatcher.priorityQueue.queue.items.firstOrNull { it.pageId == "expansion" }
        assertTrue(queued!!.gotoUrl.contains("QualifyIndexMua"))
        assertNull(ActiveDataCache.data)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The success key was removed by reset, so this show call adds no ActiveSuccessDialog, as
        // the one-second wait then confirms.
        ActiveSuccessDialog.show(ActiveSuccessData("升级成功", "", 0, 1, emptyList(), 0), false, "{}", activity.supportFragmentManager, activity)
        Screens.idleUntil(1000) { false }
        assertNull(shown<ActiveSuccessDialog>(activity))
    }
}
