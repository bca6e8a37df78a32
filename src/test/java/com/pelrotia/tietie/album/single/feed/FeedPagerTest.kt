/*
 * Drives the single-feed page against an ApiServer. A helper signs in the owner, uploads and
 * publishes a photo through PublishApi, then signs in the viewer. It opens the feed by running a
 * TTPersonalFeed goto from a bare activity and building SingleFeedActivity from the intent that
 * goto started. Tests then touch the photo and read like state or the feed list back from the
 * server. HAS_INSTALL_WIDGET decides whether the feed is unlocked, is set by each open and is
 * reset after each test.
 */
package com.pelrotia.tietie.album.single.feed

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.pelrotia.tietie.album.share.FeedShareDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import app.album.FeedApi
import app.config.ConfigManager
import app.di.RetrofitUtil
import app.publish.PublishApi
import app.route.GotoRequest
import app.storage.kv.KvFacade
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.single.SinglePhotoFragment
import com.pelrotia.tietie.singlefeed.SingleFeedActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The feed pager: a feed opened through the goto router shows the server's feed, and a double tap on it likes it on the server. */
@RunWith(RobolectricTestRunner::class)
class FeedPagerTest {
    /**
     * HAS_INSTALL_WIDGET is a global value that each open sets, so it goes back to false here for
     * later tests.
     */
    @After
    fun reset() {
        KvFacade.putGlobal("HAS_INSTALL_WIDGET", false)
    }

    /**
     * Uploads a three-byte JPEG part, then publishes a feed with the returned URL. It yields the
     * feed id and image URL so callers can match them against the page's model. Any missing body
     * or field throws through the !! operators.
     */
    private fun publishPhoto(): Pair<String, String> {
        val publish = RetrofitUtil.create(PublishApi::class.java)
        val part = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        val url = publish.uploadImage(part).execute().body()!!.data()!!.url
        val id = publish.publishFeed(url, 1, null, "", "r1", "camera", null, null, null, null, emptyMap(), emptyMap()).execute().body()!!.data()!!.feedid!!
        return id to url
    }

    /**
     * Looks for the resumed SingleFeedFragment inside the first SinglePhotoFragment's child
     * manager. It returns null while either fragment is absent, so it can be polled.
     */
    private fun page(activity: SingleFeedActivity): SingleFeedFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<SinglePhotoFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<SingleFeedFragment>()?.firstOrNull { it.isResumed }

    /** Opens [owner]'s new feed as [viewer] through the TTPersonalFeed goto; gives the page once it shows the feed. */
    private fun open(server: ApiServer, owner: String, viewer: String, widgetInstalled: Boolean): SingleFeedFragment {
        val ownerId = Screens.signIn(server, owner)
        val (feedId, img) = publishPhoto()
        Screens.signIn(server, viewer)
        // The photo widget on the home screen (set as the widget provider sets it) unlocks the feeds.
        KvFacade.putGlobal("HAS_INSTALL_WIDGET", widgetInstalled)

        // The goto needs a starting activity. The activity the goto launches is read back from the
        // shadow as the next started intent and then built for real.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val goto = """[看看|TTPersonalFeed|{"feedType":"singleFeed","feedId":"$feedId","userId":"$ownerId"}]"""
        assertTrue(GotoRequest.GotoExecutor(goto, from).execute())
        val activity = Robolectric.buildActivity(SingleFeedActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // Loading is asynchronous, so this polls for up to 30 seconds until the page holds a feed
        // model.
        Screens.idleUntil(30_000) { page(activity)?.feedModel != null }
        val page = page(activity)!!
        assertEquals(feedId, page.feedModel!!.id)
        assertEquals(img, page.feedModel!!.img)
        // The page's own detail request answers first (its like state would overwrite a newer one).
        Screens.idleUntil(30_000) { page.vm.detailData.value != null }
        return page
    }

    /** Opens the friend's feed and double-taps its photo; gives the page and the server's like state. */
    private fun openAndDoubleTap(owner: String, viewer: String, widgetInstalled: Boolean): Triple<SingleFeedFragment, String, String> {
        val page = open(ApiServer.start(), owner, viewer, widgetInstalled)
        val feedId = page.feedModel!!.id!!
        // The single-feed view hides the like button; a double tap on the photo likes it.
        app.util2.lastClickTime = 0
        val photo = page.childViewBinding.flContent
        // Two down/up pairs at the same point, each press 50 ms long and the second starting 150
        // ms after the first, form a double tap.
        for ((t, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
            photo.dispatchTouchEvent(MotionEvent.obtain(0, t, action, 10f, 10f, 0))
        }
        val api = RetrofitUtil.create(FeedApi::class.java)
        // likeStatus is read from the server's feed detail rather than from the page, so the check
        // covers the request the tap actually sent.
        val liked = { runBlocking { api.getFeedDetail(feedId, "single", "").data()!!.likeStatus!! } }
        // When the feed is unlocked, this waits until the server reports a like. When it is
        // locked, it just idles for one second so any like sent anyway would have time to land
        // before it is read.
        if (widgetInstalled) Screens.idleUntil(30_000) { liked() == "1" } else Screens.idleUntil(1_000) { false }
        return Triple(page, feedId, liked())
    }

    @Test
    fun singleFeedGotoShowsTheServersFeedAndADoubleTapLikesItOnTheServer() {
        val (page, _, liked) = openAndDoubleTap("13900000031", "13900000032", widgetInstalled = true)
        assertEquals("1", liked)
        assertEquals(1, page.feedModel!!.likeStatus)
    }

    @Test
    fun aDetailWithANewImageKeepsItsLikeStatusOnTheNewModel() {
        val page = open(ApiServer.start(), "13900000038", "13900000039", widgetInstalled = true)
        // A detail whose feedInfo is a new model with a different image must make that exact
        // object the page's model, with the detail's like status "1" carried onto it as 1.
        val live = page.feedModel!!.copy(img = "https://cdn.example/live.jpg")
        page.vm.detailData.value = page.vm.detailData.value!!.copy(likeStatus = "1", feedInfo = live)
        assertSame(live, page.feedModel)
        assertEquals(1, page.feedModel!!.likeStatus)
    }

    @Test
    fun lockedFeedSendsNoLikeAndAsksForTheWidget() {
        val (page, _, liked) = openAndDoubleTap("13900000033", "13900000034", widgetInstalled = false)
        assertEquals("0", liked)
        assertEquals(0, page.feedModel!!.likeStatus)
        assertEquals("设置屏幕小组件就可以操作啦", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun underTheServersConfigAFriendsFeedStaysLockedForTheDefaultUnlockTime() {
        // The server is started and the client rebuilt first, so the config fetch below has a
        // server to answer it.
        ApiServer.start()
        RetrofitUtil.updateClient()
        // the config round a start runs: the stand-in holds nothing for the feed lock's mark
        runBlocking { ConfigManager.fetchConfigNoThread() }
        val (page, _, liked) = openAndDoubleTap("13900000036", "13900000037", widgetInstalled = false)
        assertEquals("0", liked)
        // With the fetched config giving no lock value, the label shows a full countdown of 36
        // hours.
        assertEquals("倒计时：36:00:00", page.viewBinding.tvLockTime.text.toString())
    }

    @Test
    fun longPressOffersTheOwnerDeletionWhichRemovesTheFeedOnTheServer() {
        val server = ApiServer.start()
        // Owner and viewer are the same phone, so the page shows the user's own feed, whose menu
        // includes deletion.
        val page = open(server, "13900000035", "13900000035", widgetInstalled = true)
        val feedId = page.feedModel!!.id
        val photo = page.childViewBinding.flContent
        // Down, then 800 ms of idle time before up, forms a long press rather than a tap.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_UP, 10f, 10f, 0))
        Screens.idleUntil { page.childFragmentManager.fragments.filterIsInstance<FeedShareDialog>().firstOrNull()?.view != null }
        val dialog = page.childFragmentManager.fragments.filterIsInstance<FeedShareDialog>().single()
        assertEquals("分享给朋友", dialog.viewBinding.tvShareTitle.text.toString())
        val sub = dialog.viewBinding.rvSub
        // The recycler is measured and laid out by hand at 1080 by 400 so its items bind and their
        // texts can be read.
        sub.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        sub.layout(0, 0, 1080, 400)
        assertEquals(listOf("保存到相册", "谁可以看", "删除"), Screens.visibleTexts(sub))

        // Position 2 is the third action checked above. Its click opens an AlertDialog, and the
        // item at index 1 of that dialog is clicked.
        sub.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val menu = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        menu.performItemClick(menu.adapter.getView(1, null, menu), 1, 1) // 确认删除
        // Polls the server's feeds store until the id is gone, then asserts that once more.
        val feeds = { server.store.list("feeds").map { it["id"] } }
        Screens.idleUntil(30_000) { feedId !in feeds() }
        assertTrue(feedId !in feeds())
    }
}
