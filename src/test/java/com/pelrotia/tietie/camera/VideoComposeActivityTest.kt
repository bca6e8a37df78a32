/*
 * Drives the memory-video flow end to end against a local ApiServer. A signed-in user uploads a
 * small red JPEG through PublishApi. A goto request for MemoryVideoCreate is then executed with
 * that image as the single picked feed and one picked friend, and VideoComposeActivity is built
 * from the intent that request started. The test waits for the compose screen to finish on its
 * own, then checks that it started PlayMemoryActivity with the video URL and memory id the server
 * stored for this user.
 */
package com.pelrotia.tietie.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.TextView
import app.di.RetrofitUtil
import app.publish.PublishApi
import app.route.GotoRequest
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.R
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.memory.play.PlayMemoryActivity
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** The memory video: goto MemoryVideoCreate composes the picked feeds into a video, sends it to the server and plays it. */
@RunWith(RobolectricTestRunner::class)
class VideoComposeActivityTest {
    @Test(timeout = 120_000)
    fun pickedFeedsAreComposedIntoAMemoryOnTheServerThatThenPlays() {
        val server = ApiServer.start()
        val me = Screens.signIn(server, "13900000941")
        // A 40x60 bitmap filled red and compressed to JPEG at quality 90; its bytes become the
        // upload body below, so the feed's img is a URL the server really holds.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val api = RetrofitUtil.create(PublishApi::class.java)
        val part = MultipartBody.Part.createFormData("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()))
        // The two !! make the test fail at once if the upload answer has no body or no data,
        // instead of composing with a missing image.
        val img = api.uploadImage(part).execute().body()!!.data()!!.url

        // A bare Activity serves only as the context the goto executor starts from; its shadow
        // records the intent it launches.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val goto = """{"pageName":"MemoryVideoCreate","param":{"selectedFeedModels":[{"theme":1,"source":{"id":"f1","img":"$img","type":1,"createAt":1700000000}}],
            "selectedUserInfos":[{"userId":"u2","realName":"小明"}]}}"""
        // Once execute() reports true, the next started activity of from is the compose screen's
        // intent.
        assertTrue(GotoRequest.GotoExecutor(goto, from).execute())
        val compose = Robolectric.buildActivity(VideoComposeActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The title combines the picked friend's realName with fixed text, so 小明 gives 小明和我的贴贴日常.
        assertEquals("小明和我的贴贴日常", compose.findViewById<TextView>(R.id.count_text).text.toString())

        // Composing and sending run for a while; the screen finishing is taken as its hand-over to
        // playback, polled for up to 100 seconds inside the test's 120 second timeout.
        Screens.idleUntil(100_000) { compose.isFinishing }
        val play = shadowOf(compose).nextStartedActivity
        assertEquals(PlayMemoryActivity::class.java.name, play.component!!.className)
        // single() also asserts that the server stored exactly one memory for this owner.
        val memory = server.store.list("memories").single { it["owner"] == me }
        assertEquals(memory["video_url"], play.getStringExtra("videoUrl"))
        assertEquals(memory["memory_id"], play.getStringExtra("memoryId"))
    }
}
