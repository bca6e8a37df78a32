/*
 * Opens FeedActivity against a local ApiServer and reads the shown feed through nested fragments:
 * the feed tab, its album, the single-photo pager and the resumed page inside it. Most tests sign
 * in one account to publish, then sign in another to view it as a friend. They then wait with
 * Screens.idleUntil until the network loads, resumed on the main looper, reach the views.
 * Key-value flags set by a test change which parts of the screen appear. The after-test reset puts
 * them back and destroys every screen opened, so later tests start without this test's state.
 */
package com.pelrotia.tietie.album

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.pelrotia.tietie.album.share.FeedShareDialog
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import app.avatar.TietieApi
import app.di.RetrofitUtil
import app.mls.bridge.BridgeEvent
import app.publish.PublishApi
import app.publish.PublishManager
import app.storage.kv.KvFacade
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.school.SchoolMLNFragment
import com.pelrotia.tietie.album.single.SinglePhotoFragment
import com.pelrotia.tietie.album.single.feed.InviteFriendFeedFragment
import com.pelrotia.tietie.album.single.feed.SingleFeedFragment
import com.pelrotia.tietie.upload.PublishBean
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The friends' feed screen: its feed tab shows a friend's published photo (and avatar) from the API server stand-in; a user without friends finds the invite page. */
@RunWith(RobolectricTestRunner::class)
class FeedActivityTest {
    /**
     * Every controller opened is kept here so reset can pause, stop and destroy it. Otherwise the
     * activity would stay alive into the next test.
     */
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<FeedActivity>>()

    private fun open(): FeedActivity = Robolectric.buildActivity(FeedActivity::class.java).also { screens.add(it) }.setup().get()

    @After
    fun reset() {
        screens.forEach { it.pause().stop().destroy() }
        // These global flags and the school name outlive a single test, so each one a test may
        // turn on is set back.
        KvFacade.putGlobal("school_switch_on", false)
        KvFacade.putGlobal("HAS_INSTALL_WIDGET", false)
        KvFacade.putGlobal("has_school_feed_new_tips_show_over", false)
        app.storage.kv.DataStoreStorageKt.put("user_school_name", "")
    }

    /**
     * Uploads three bytes as a JPEG, then publishes the returned URL with an empty friends
     * argument and returns the new feed id. The account signed in at that moment becomes its
     * owner.
     */
    private fun publishPhoto(): String {
        val publish = RetrofitUtil.create(PublishApi::class.java)
        val part = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        val url = publish.uploadImage(part).execute().body()!!.data()!!.url
        return publish.publishFeed(url, 1, null, "", "r1", "camera", null, null, null, null, emptyMap(), emptyMap()).execute().body()!!.data()!!.feedid!!
    }

    /**
     * single() fails the test if the activity holds no feed tab, or more than one.
     */
    private fun feedTab(activity: FeedActivity) = activity.supportFragmentManager.fragments.filterIsInstance<FeedTabFragment>().single()

    /**
     * Walks feed tab, then album, then single-photo fragment. Any level not attached yet gives
     * null instead of throwing, so idleUntil can poll it.
     */
    private fun album(activity: FeedActivity): SinglePhotoFragment? =
        feedTab(activity).childFragmentManager.fragments.filterIsInstance<AlbumFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<SinglePhotoFragment>()?.firstOrNull()

    /**
     * The pager keeps neighbouring pages attached as well, so the page on screen is picked as the
     * resumed one.
     */
    private fun shownPage(activity: FeedActivity): SingleFeedFragment? =
        album(activity)?.childFragmentManager?.fragments?.filterIsInstance<SingleFeedFragment>()?.firstOrNull { it.isResumed }

    /** A PNG of one colour in the app's cache folder. */
    private fun picture(name: String, color: Int) = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png").apply {
        // A 64 × 64 bitmap filled with one colour, so its centre pixel is known exactly. PNG is
        // lossless, so the decoded picture keeps that colour.
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The colour in the middle of the picture an image view shows, or null before one is drawn. */
    private fun centre(view: ImageView?) = ((view?.drawable as? BitmapDrawable)?.bitmap)?.let { it.getPixel(it.width / 2, it.height / 2) }

    @Test
    fun feedTabShowsAFriendsPublishedPhotoAndTheFeedIsThenReadyWithTheUsersOwnPublishFirst() {
        val server = ApiServer.start()
        Screens.signIn(server, "13900000051")
        val feedId = publishPhoto()
        // Signing in as the second account makes the first account's feed a friend's feed for the
        // screen opened next.
        Screens.signIn(server, "13900000052")

        val activity = open()
        // The feed arrives through network calls, hence the 30 s limit.
        Screens.idleUntil(30_000) { shownPage(activity)?.feedModel != null }
        assertEquals(feedId, shownPage(activity)!!.feedModel!!.id)
        assertTrue(activity.isFeedReady())
        // Without the school feature the tab shows the friends' title and no classmates switch.
        val tab = feedTab(activity).viewBinding
        assertEquals(View.VISIBLE, tab.llFriendTitle.visibility)
        assertEquals(View.GONE, tab.clTab.visibility)

        // The user's own publish (the camera posts it on EventBus) goes first in the album page's feeds.
        val feeds = androidx.lifecycle.ViewModelProvider(activity)[app.album.AlbumViewModel::class.java].getFeedList()!!
        // Ids are taken before the event. The local publish is put in front, so a list of [f1]
        // must become [local-1, f1].
        val before = feeds.map { it.source?.id }
        org.greenrobot.eventbus.EventBus.getDefault().post(com.pelrotia.tietie.upload.PublishBean(releaseId = "local-1"))
        assertEquals(listOf("local-1") + before, feeds.map { it.source?.id })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun feedPageDrawsAFriendsPhotoFromThePublishChainAndTheFriendsAvatarFromTheCdn() {
        // NATIVE graphics mode lets bitmaps be decoded for real, which centre needs in order to
        // read pixels.
        val server = ApiServer.start()
        Screens.signIn(server, "13900000056")
        // the friend's avatar lives at https://cdn.example/..., which only the app's Glide module points at the server
        val avatar = Color.rgb(40, 60, 200)
        val photo = Color.rgb(200, 40, 40)
        val api = RetrofitUtil.create(TietieApi::class.java)
        // As the first account: upload the avatar and set it as the user's picture, then run the
        // app's own publish chain for the red photo.
        runBlocking {
            val part = MultipartBody.Part.createFormData("fileblock", "a.png", RequestBody.create(MediaType.parse("image/png"), picture("avatar", avatar)))
            api.updateUser(api.uploadAvatar(part).data()!!.filename, "阿明")
            PublishManager.runPublish(PublishManager.Companion().instance,
                PublishBean(fileType = 1, filePath = picture("photo", photo).path, releaseId = "r-pic1"), "kpic")
        }
        Screens.signIn(server, "13900000057")
        KvFacade.putGlobal("HAS_INSTALL_WIDGET", true) // no widget guide blurs the photo
        val activity = open()
        // The photo and the avatar load independently, so the wait ends only when both centres
        // match. The asserts below repeat each check so a failure names the view.
        Screens.idleUntil(30_000) { shownPage(activity)?.let { centre(it.childViewBinding.ivSinglePic) == photo && centre(it.viewBinding.ivHead) == avatar } == true }
        assertEquals(photo, centre(shownPage(activity)!!.childViewBinding.ivSinglePic))
        assertEquals(avatar, centre(shownPage(activity)!!.viewBinding.ivHead))
    }

    @Test
    fun aUserWithoutFriendsAndFeedsFindsTheInvitePageWithItsShareCode() {
        val server = ApiServer.start()
        server.store.list("feeds").clear() // nothing published that the user may see
        // signIn returns the value the invite's share code ends with, after "TT".
        val me = Screens.signIn(server, "13900000058")
        val activity = open()
        Screens.idleUntil(30_000) { (album(activity)?.adapter?.itemCount ?: 0) > 0 }
        val album = album(activity)!!
        // Jumps to the album's last page without smooth scrolling. The invite page is expected
        // there once a resumed one exists.
        album.viewBinding.viewPager.setCurrentItem(album.adapter.itemCount - 1, false)
        fun invite() = album.childFragmentManager.fragments.filterIsInstance<InviteFriendFeedFragment>().firstOrNull { it.isResumed }
        Screens.idleUntil { invite() != null }
        assertEquals("复制这条消息，打开贴贴加我好友 TT$me", invite()!!.feedModel!!.shareCode!!.text)
    }

    @Test
    fun schoolSwitchAddsTheClassmatesPageWhoseRefreshSpinsUntilTheLuaPageEndsItAndWhoseTitleFollowsTheSchool() {
        Screens.signIn(ApiServer.start(), "13900000053")
        // Turning the school switch on shows the friends/classmates tab row and its red dot for a
        // user whose school name is empty.
        KvFacade.putGlobal("school_switch_on", true)
        app.storage.kv.DataStoreStorageKt.put("user_school_name", "")
        val activity = open()
        val tab = feedTab(activity).viewBinding
        assertEquals(View.VISIBLE, tab.clTab.visibility)
        assertEquals(View.VISIBLE, tab.vSchoolNewTips.visibility)

        // The first tap only switches to the classmates page; the red dot is seen and stays gone.
        com.pelrotia.tietie.util.lastClickTime = 0
        // The lastClickTime reset just above keeps this tap from being measured against an earlier
        // click.
        tab.llClassmate.performClick()
        Screens.idleUntil(2_000) { tab.vpTab.currentItem == 1 }
        assertEquals(View.GONE, tab.vSchoolNewTips.visibility)
        // No spin after the first tap, since it only changes the page.
        assertNull(tab.ivRefresh.animation)
        val school = feedTab(activity).childFragmentManager.fragments.filterIsInstance<SchoolMLNFragment>().single()
        assertEquals("校园", (school.contentView as android.widget.TextView).text)

        // A second tap refreshes: the icon spins until the Lua page reports the end of its refresh.
        com.pelrotia.tietie.util.lastClickTime = 0
        tab.llClassmate.performClick()
        // The second tap sets the spinning animation on the icon at once, so it is read without
        // idling.
        val spin = tab.ivRefresh.animation!!
        assertNotEquals(Long.MIN_VALUE, spin.startTime)
        // The event ends the refresh at once: the next assert needs no idling.
        BridgeEvent.sendEvent("SCHOOL_END_REFRESH")
        // A cancelled animation drops its start time.
        assertEquals(Long.MIN_VALUE, spin.startTime)

        // The school set elsewhere (an IM notice posts it this way) becomes the page title.
        BridgeEvent.sender.send("SCHOOL_UPDATE_COMPLETE", mutableMapOf("schoolId" to "s1", "schoolName" to "Pine High"))
        // The title change comes through the main looper, so the test waits for it for up to 1 s.
        Screens.idleUntil(1_000) { (school.contentView as android.widget.TextView).text == "Pine High" }
        assertEquals("Pine High", (school.contentView as android.widget.TextView).text)
    }

    @Test
    fun longPressOffersTheFeedTabsMiniListWhichOpensOnTheShownFeed() {
        val server = ApiServer.start()
        Screens.signIn(server, "13900000054")
        val feedId = publishPhoto()
        Screens.signIn(server, "13900000055")
        KvFacade.putGlobal("HAS_INSTALL_WIDGET", true)
        val activity = open()
        Screens.idleUntil(30_000) { shownPage(activity)?.feedModel != null }
        val page = shownPage(activity)!!
        val photo = page.childViewBinding.flContent
        // Down at (10, 10), then 800 ms of looper time, then up at the same point. The touch is
        // held longer than Android's default long-press timeout, so the page treats it as a long
        // press.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_UP, 10f, 10f, 0))
        Screens.idleUntil { page.childFragmentManager.fragments.filterIsInstance<FeedShareDialog>().firstOrNull()?.view != null }
        val sub = page.childFragmentManager.fragments.filterIsInstance<FeedShareDialog>().single().viewBinding.rvSub
        // The dialog's list is measured and laid out by hand at 1080 × 400 so its rows get view
        // holders. Without this, the lookup by position below would find none.
        sub.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        sub.layout(0, 0, 1080, 400)
        // the feed tab's album offers the switch to its mini list, second after saving
        assertEquals("切换视图", Screens.visibleTexts(sub)[1])
        sub.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val lua = shadowOf(activity).nextStartedActivity!!
        // The Lua screen's InitData sits under some extra key, so it is found by type among all
        // the extras.
        val mini = lua.extras!!.keySet().map { lua.extras!!.get(it) }.filterIsInstance<com.talvetra.mls.InitData>().single()
        assertTrue(mini.url, mini.url.contains("FeedMiniListPage"))
        // the page's data: the album's feeds and the one shown
        val data = org.json.JSONObject(app.cache.memo.ValueStore.values[lua.getStringExtra("lua_data_key")].toString())
        assertEquals(feedId, data.getString("selectedId"))
        assertTrue(data.getJSONObject("data").toString().contains(feedId))
    }
}
