/*
 * Exercises RecommendRequestDialog both through the full app start and on its own. The first test
 * builds real friendships on the ApiServer by parsing share codes, so the server itself produces a
 * recommend notice that the main screen pulls. The other tests fill
 * FriendNotifyManager.notifyQueue directly. The notify queue, the session id and
 * DialogDispatcher's priority queue are process-wide state, so reset clears them after every test,
 * and the activities recorded in screens are destroyed there too. Network replies and queued
 * dialogs arrive asynchronously, so every check waits through Screens.idleUntil.
 */
package com.pelrotia.tietie.friend.recommend

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.album.AlbumCacheKt
import app.album.AlbumData
import app.album.AlbumViewModel
import app.di.RetrofitUtil
import app.dialog.queue.DialogDispatcher
import app.friend.FriendApi
import app.friend.FriendNotifyManager
import app.friend.FriendRepository
import app.login.UserKt
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.MainActivity
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.FeedActivity
import com.pelrotia.tietie.friend.NotifyModel
import com.pelrotia.tietie.guide.node.WidgetGuideDialog
import com.pelrotia.tietie.util.lastClickTime
import com.pelrotia.tietie.view.PermissionDialog
import com.pelrotia.tietie.welcome.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.InetAddress
import java.net.ServerSocket

/** The recommended-person request dialog: a recommend notice pulled from the API server stand-in, shown through the dialog queue. */
@RunWith(RobolectricTestRunner::class)
class RecommendRequestDialogTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts its own ApiServer
     * here.
     */
    private val server = ApiServer.start()
    /**
     * Every controller that must outlive its test body is recorded here, so reset can take it
     * down. The splash controller is not added because the test destroys it itself.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun reset() {
        // Taking each recorded activity through pause, stop and destroy ends its lifecycle, so no
        // screen or dialog from this test stays alive into the next.
        screens.forEach { it.pause().stop().destroy() }
        // The first test runs SplashActivity, so its static flag is put back to true for later
        // tests.
        SplashActivity.firstLaunch = true
        UserKt.setSessionId("")
        FriendNotifyManager.notifyQueue.clear()
        // The dispatcher's queued items, last key and active flag are all cleared. Otherwise a
        // dialog queued or showing in this test could hold or appear in the next one.
        DialogDispatcher.priorityQueue.queue.items.clear()
        DialogDispatcher.priorityQueue.lastInsertedKey = ""
        DialogDispatcher.priorityQueue.active = false
    }

    /**
     * Builds an activity of the given class, records its controller for reset, and runs setup
     * (create, start, resume) before returning the instance.
     */
    private fun <T : AppCompatActivity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).also { screens.add(it) }.setup().get()

    /**
     * Returns null until the dispatcher has actually added a RecommendRequestDialog to this
     * activity's fragments.
     */
    private fun shown(activity: AppCompatActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<RecommendRequestDialog>().firstOrNull()

    /**
     * Parses the share code as whichever user signed in last. That is how the current user becomes
     * a friend of the code's owner.
     */
    private fun parse(code: String) = runBlocking { RetrofitUtil.create(FriendApi::class.java).parseShareCode(code, "0") }

    @Test
    fun aPulledRecommendNoticeShowsOverMainAndItsAddAsksTheRecommendedUser() {
        // The recommender has a friend; the user who adds the recommender is recommended that friend.
        val recommender = Screens.signIn(server, "13900000901")
        // The !! chain fails the test at once if the server returns no share code.
        val code = runBlocking { FriendRepository().getShareCodeV2() }!!.single!!.text!!
        // The order matters. The recommended user must already be the recommender's friend when
        // the third user parses the code, or there is no one to recommend.
        val recommended = Screens.signIn(server, "13900000902")
        parse(code)
        val me = Screens.signIn(server, "13900000903")
        parse(code)

        PermissionDialog.hideScheduled = false // a permission prompt of an earlier test holds the queue no more
        // The start chain hands on to the main screen; the app coming back to the front pulls the notices.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // MainActivity is built from the intent the splash actually started, so it receives
        // whatever extras the start chain passes on.
        val screen = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash.get()).nextStartedActivity).also { screens.add(it) }
        splash.pause().stop().destroy()
        val main = screen.setup().get()
        // Sending the resumed main screen to the background and back is the step that triggers the
        // notice pull.
        screen.pause().stop().start().resume()
        // A user with a friend may first be shown the widget guide (when it is due); once it is closed, the queue goes on.
        val guide = { main.supportFragmentManager.fragments.filterIsInstance<WidgetGuideDialog>().firstOrNull() }
        // Waits for whichever the queue shows first, the widget guide or the recommend dialog, for
        // up to 30 seconds.
        Screens.idleUntil(30_000) { guide() != null || shown(main)?.view != null }
        // The safe call dismisses the guide only if it was the one shown. Closing it lets the
        // queue move on to the recommend dialog.
        guide()?.dismiss()
        Screens.idleUntil(30_000) { shown(main)?.view != null }
        val dialog = shown(main)!!
        // The tip is the value signIn returned for the recommender, followed by fixed text.
        assertEquals("$recommender 推荐给你", dialog.viewBinding.tvRecommendTips.text.toString())
        val notice = dialog.notifyModel!!
        assertEquals(recommended, notice.remoteId)
        // Showing the dialog must be reported back, so the test waits until the server's notices
        // store marks this notice as shown.
        Screens.idleUntil(10_000) { server.store.list("notices").any { it["notifyId"] == notice.notifyId && it["shown"] == true } }

        // Resetting the shared click timestamp keeps the click guard from dropping this tap as a
        // repeat.
        lastClickTime = 0L
        dialog.viewBinding.tvAdd.performClick()
        val hasRequest = { server.store.list("requests").any { it["from"] == me && it["to"] == recommended } }
        // The friend request and the dialog closing both finish asynchronously, so the wait checks
        // both before the asserts below.
        Screens.idleUntil(30_000) { hasRequest() && !dialog.isAdded }
        assertTrue(hasRequest())
        assertFalse(dialog.isAdded)
        assertFalse("the answered notice leaves the queue", FriendNotifyManager.notifyQueue.contains(notice))
    }

    @Test
    fun showsOverTheFeedOnlyOnceItIsReadyAndWhileNoticesWait() {
        // A user without cached feeds whose server takes the pull but doesn't answer: the feeds don't come.
        Screens.signIn(server, "13900000911")
        // Deleting the album cache file means no cached feeds can fill feedListLiveData.
        AlbumCacheKt.getCacheFile().delete()
        // Port 0 takes a free port on loopback with a backlog of 50. Connections are queued but
        // never answered, so the feed pull hangs instead of failing.
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { silent ->
            System.setProperty(ApiServer.SETTING, "http://127.0.0.1:${silent.localPort}")
            // The client is rebuilt so the new base URL in the system property takes effect.
            RetrofitUtil.updateClient()
            try {
                val feed = open(FeedActivity::class.java)
                val dialog = RecommendRequestDialog(feed)
                val feeds = ViewModelProvider(feed)[AlbumViewModel::class.java].feedListLiveData
                FriendNotifyManager.notifyQueue.add(NotifyModel(notifyId = "n1"))
                // While feedListLiveData holds no value, shouldShow is false even with a notice
                // waiting.
                assertFalse("the feed is not ready yet", dialog.shouldShow())
                // Any AlbumData value counts as the feed being ready, even one with an empty list.
                feeds.value = AlbumData(emptyList<Any>(), null, false, 0)
                assertTrue(dialog.shouldShow())
                FriendNotifyManager.notifyQueue.clear()
                // Both conditions are needed: with the feed ready but the queue empty, shouldShow
                // turns false again.
                assertFalse("no notice waits", dialog.shouldShow())
            } finally {
                // The finally block restores the real server address even if an assertion fails.
                // The silent socket is closed afterwards by use.
                ApiServer.start() // points the setting back at the server
                RetrofitUtil.updateClient()
            }
        }
    }

    @Test
    fun closingTheDialogDropsOnlyTheNoticeItShowed() {
        Screens.signIn(server, "13900000921")
        val activity = open(AppCompatActivity::class.java)
        // Only the first notice carries recommendText. The dialog is expected to show the head of
        // the queue, so its tip must match this text.
        val first = NotifyModel(notifyId = "n-first", recommendText = "第一个")
        val second = NotifyModel(notifyId = "n-second")
        FriendNotifyManager.notifyQueue.addAll(listOf(first, second))
        val dialog = RecommendRequestDialog(activity)
        dialog.showDialog()
        Screens.idleUntil { dialog.view != null }
        assertEquals("第一个", dialog.viewBinding.tvRecommendTips.text.toString())
        lastClickTime = 0L
        // Tapping the background closes the dialog without answering the notice.
        dialog.viewBinding.vBg.performClick()
        Screens.idleUntil { !dialog.isAdded }
        // Only the shown notice is removed. The second stays queued, in its original position.
        assertEquals(listOf(second), FriendNotifyManager.notifyQueue.toList())
    }
}
