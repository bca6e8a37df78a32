package com.pelrotia.tietie.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import app.feed2.FeedPresenter
import app.login.UserKt
import app.util2.Prefs
import app.widget.RefreshHelper
import org.junit.After
import org.robolectric.Robolectric
import app.di.RetrofitUtil
import app.feed2.FeedRepository
import app.publish.PublishApi
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.widget.helper.WidgetClickReceiver
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The home-screen photo widgets: placed widgets pull the friends' newest photos, show them and like them; the background service pulls for them. */
@RunWith(RobolectricTestRunner::class)
class PhotoWidgetTest {
    private val server = ApiServer.start()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun publishPhoto(): String {
        val publish = RetrofitUtil.create(PublishApi::class.java)
        val part = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        val url = publish.uploadImage(part).execute().body()!!.data()!!.url
        return publish.publishFeed(url, 1, null, "", "r1", "camera", null, null, null, null, emptyMap(), emptyMap()).execute().body()!!.data()!!.feedid!!
    }

    @Test
    fun placedWidgetsShowTheFriendsNewestPhotoAndLikeIt() {
        RetrofitUtil.updateClient()
        Screens.signIn(server, "13900000601")
        val feedId = publishPhoto()
        val me = Screens.signIn(server, "13900000602")
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.createWidget(PhotoAppWidgetSmall::class.java, R.layout.photo_widget_small)
        widgets.createWidget(PhotoAppWidgetMedium::class.java, R.layout.photo_widget_medium)
        // (the widget's picture and like button come by partiallyUpdateAppWidget, which Robolectric ignores)
        // both widgets' pulls have reached the cache (the app logs each), so no pull answered before the like is written after it
        Screens.idleUntil(20_000) { ShadowLog.getLogsForTag("testPull").size == 2 }
        assertEquals(feedId, cached(feedId)?.id)
        // the widget's like button sends the receiver's pending intent (a test host can't touch a widget's view)
        WidgetClickReceiver.buildLikePendingIntent(app, feedId).send()
        Screens.idleUntil(20_000) { liked(feedId, me) && cached(feedId)?.likeStatus == 1 }
        assertTrue(liked(feedId, me))
        assertEquals(1, cached(feedId)?.likeStatus)
    }

    @Test
    fun eachWidgetsLikeGoesToTheFeedItShows() {
        RetrofitUtil.updateClient()
        Screens.signIn(server, "13900000607")
        val shown = publishPhoto()
        val newer = publishPhoto()
        val me = Screens.signIn(server, "13900000608")
        // the small widget shows one feed, the medium widget a newer one
        val small = WidgetClickReceiver.buildLikePendingIntent(app, shown)
        WidgetClickReceiver.buildLikePendingIntent(app, newer)
        small.send()
        Screens.idleUntil(20_000) { liked(shown, me) || liked(newer, me) }
        assertTrue(liked(shown, me))
        assertFalse(liked(newer, me))
    }

    /** The feed in the widgets' cached pull (the server's store lives on across tests: other feeds are in it too). */
    private fun cached(feedId: String) = FeedRepository.readLatestResponse()?.list?.firstOrNull { it.id == feedId }

    private fun liked(feedId: String, userId: String) = server.store.list("likes").any { it["feedId"] == feedId && it["userId"] == userId }

    @Test
    fun miuiWidgetsLikeReachesTheServer() {
        RetrofitUtil.updateClient()
        Screens.signIn(server, "13900000603")
        val feedId = publishPhoto()
        val me = Screens.signIn(server, "13900000604")
        app.sendBroadcast(Intent("com.pelrotia.tietie.miui.widget.click.action").setPackage(app.packageName)
            .putExtra("type", "like").putExtra("id", feedId))
        Screens.idleUntil(20_000) { liked(feedId, me) }
        assertTrue(liked(feedId, me))
    }

    @After
    fun stopRefresh() {
        Prefs.isFirstLaunch = false
        RefreshHelper.stopRefresh()
    }

    @Test
    fun backgroundServicePullsTheFeedForThePlacedWidgetAndStopsWhenSignedOut() {
        RetrofitUtil.updateClient()
        Screens.signIn(server, "13900000605")
        val feedId = publishPhoto()
        Screens.signIn(server, "13900000606")
        // a widget already on the home screen (bound without an update of its own)
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(1, ComponentName(app, PhotoAppWidgetSmall::class.java))
        Prefs.isFirstLaunch = true // MainActivity has run
        // the last pull of an earlier test would hold this one back for 3 s
        FeedPresenter::class.java.getDeclaredField("lastRefreshTime").apply { isAccessible = true }.setLong(null, 0L)
        val service = Robolectric.buildService(RefreshFeedService::class.java,
            Intent(app, RefreshFeedService::class.java).putExtra("command_key", "background_task")).create().startCommand(0, 1)
        Screens.idleUntil(20_000) { cached(feedId) != null }
        assertEquals(feedId, cached(feedId)?.id)

        UserKt.setSessionId("")
        service.startCommand(0, 2)
        assertEquals(RefreshFeedService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
    }
}
