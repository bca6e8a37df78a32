/*
 * Runs the TTPersonalFeed goto through GotoRequest.GotoExecutor and checks the feed pager it
 * opens. It also checks PersonalFeedRepository paging and the voice-feed page. publish uploads a
 * three-byte image and publishes it, returning the feed id. open runs the goto from a bare
 * activity, builds whichever FragmentActivity the resulting intent names, and polls until the
 * SinglePhotoFragment's adapter has themes. @After puts back the shared page token, the widget
 * flag and the click time, which the tests change.
 */
package com.pelrotia.tietie.album.personal

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.album.feed.FeedConstants
import app.album.feed.PersonalFeedRepository
import app.di.RetrofitUtil
import app.publish.PublishApi
import app.route.GotoRequest
import app.storage.kv.KvFacade
import com.pelrotia.tietie.album.single.feed.AudioFeedFragment
import org.robolectric.shadows.ShadowMediaPlayer
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.album.appoint.AppointFeedActivity
import com.pelrotia.tietie.album.single.SinglePhotoFragment
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The TTPersonalFeed goto's pagers of one user's feeds and of feeds named by id, on the server's feeds. */
@RunWith(RobolectricTestRunner::class)
class PersonalFeedActivityTest {
    @After
    fun reset() {
        FeedConstants.DEFAULT_NEXT_PAGE = ""
        KvFacade.putGlobal("HAS_INSTALL_WIDGET", false)
        app.util2.lastClickTime = 0
    }

    private fun publish(audio: String? = null): String {
        val api = RetrofitUtil.create(PublishApi::class.java)
        val part = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3)))
        val url = api.uploadImage(part).execute().body()!!.data()!!.url
        // Type 1 is used without audio and type 3 with it. The 12.7 duration is passed only when
        // there is audio.
        val type = if (audio == null) 1 else 3
        return api.publishFeed(url, type, audio?.let { 12.7f }, "", "r1", "camera", null, audio, null, null, emptyMap(), emptyMap()).execute().body()!!.data()!!.feedid!!
    }

    /** Runs [params] through the goto router; gives the opened screen and the ids of the feeds its pager shows. */
    private fun open(params: String): Pair<FragmentActivity, List<String?>> {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The params text is the JSON that the command receives. A true result means the router
        // handled the string.
        assertTrue(GotoRequest.GotoExecutor("[看看|TTPersonalFeed|$params]", from).execute())
        val next = shadowOf(from).nextStartedActivity
        // The target class depends on the params: PersonalFeedActivity or AppointFeedActivity. So
        // the class is loaded from the intent rather than fixed.
        val cls = Class.forName(next.component!!.className).asSubclass(FragmentActivity::class.java)
        // Building with the intent gives the activity the router's extras.
        val activity = Robolectric.buildActivity(cls, next).setup().get()
        // A lambda, so that each call looks the fragment and its adapter up again.
        val pager = { activity.supportFragmentManager.fragments.filterIsInstance<SinglePhotoFragment>().first().adapter }
        Screens.idleUntil(30_000) { pager().themes.isNotEmpty() }
        // Each theme's source gives a feed id; a theme without a source maps to null.
        return activity to pager().themes.map { it.source?.id }
    }

    @Test
    fun personalFeedShowsOnlyThatUsersFeedsAndAppointedFeedsOnlyThoseNamed() {
        val server = ApiServer.start()
        val owner = Screens.signIn(server, "13900000701")
        val a = publish()
        val b = publish()
        // The second user's feed must not show up in the owner's pager.
        Screens.signIn(server, "13900000702")
        val other = publish()
        // A third user does the viewing, so neither pager shows the viewer's own feeds.
        Screens.signIn(server, "13900000703")

        val (personal, shown) = open("""{"userId":"$owner","feedId":"$a","relation":"friend"}""")
        assertTrue(personal is PersonalFeedActivity)
        // Both of the owner's feeds appear and the other user's does not. Order is not checked.
        assertEquals(setOf(a, b), shown.toSet())
        app.util2.lastClickTime = 0
        personal.findViewById<android.view.View>(com.pelrotia.tietie.R.id.ivBack).performClick()
        assertTrue(personal.isFinishing)

        // feedIds is comma-separated, and it names feeds from two different users.
        val (appoint, named) = open("""{"feedType":"appointAlbumList","feedIds":"$b,$other"}""")
        assertTrue(appoint is AppointFeedActivity)
        assertEquals(setOf(b, other), named.toSet())
    }

    @Test
    fun loadingMoreOfAUsersFeedsGoesOnAfterTheFirstPage() {
        val server = ApiServer.start()
        val owner = Screens.signIn(server, "13900000705")
        // Starts from an empty page token.
        FeedConstants.DEFAULT_NEXT_PAGE = ""
        // The check is on the union of two calls, so together they must cover all 21 feeds.
        val ids = List(21) { publish() }
        val repository = PersonalFeedRepository(owner)
        val first = runBlocking { repository.fetchPhotoData(emptyMap()) }.list!!.map { it.source?.id }
        val more = runBlocking { repository.fetchPhotoDetail(emptyMap()) }.list!!.map { it.source?.id }
        assertEquals(ids.toSet(), (first + more).toSet())
    }

    @Test
    fun aVoiceFeedShowsOnTheVoicePageAndPlaysOnATap() {
        val server = ApiServer.start()
        val owner = Screens.signIn(server, "13900000704")
        val clip = MultipartBody.Part.createFormData("file", "v.aac", RequestBody.create(MediaType.parse("audio/aac"), byteArrayOf(0, 1, 2)))
        val voice = RetrofitUtil.create(PublishApi::class.java).uploadAudio(clip).execute().body()!!.data()!!.url
        // the clip plays from the server's address or from the page's download of it
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(12_700, 0) }
        // The media player was given a duration of 12,700 ms for any source, which matches the
        // 12.7 passed to publish.
        val id = publish(voice)
        // Set here and put back to false in @After.
        KvFacade.putGlobal("HAS_INSTALL_WIDGET", true)

        val (activity, shown) = open("""{"userId":"$owner","feedId":"$id"}""")
        assertEquals(listOf(id), shown)
        val pages = { activity.supportFragmentManager.fragments.filterIsInstance<SinglePhotoFragment>().first().childFragmentManager.fragments }
        // The pager's pages are child fragments. Waiting for a resumed AudioFeedFragment selects
        // the page that is actually active.
        Screens.idleUntil(30_000) { pages().filterIsInstance<AudioFeedFragment>().any { it.isResumed } }
        val page = pages().filterIsInstance<AudioFeedFragment>().first { it.isResumed }
        // 12.7 seconds is shown as 12 whole seconds.
        assertEquals("12s", page.childViewBinding.tvDuration.text.toString())
        app.util2.lastClickTime = 0
        page.childViewBinding.flContent.performClick()
        // Playback starts asynchronously after the tap.
        Screens.idleUntil { page.audioPlayer!!.isPlaying() }
        assertEquals("正在播放", page.childViewBinding.tvStatus.text.toString())
    }
}
