/*
 * Drives the video preview end to end: a signed-in user uploads a small mp4 body to the local
 * ApiServer, and the returned URL goes through a TTVideoPreviewPage goto started from a plain
 * activity. The intent that goto records is used to build PlayVideoActivity. Robolectric's media
 * player reports every clip as 65 seconds long, so the test waits for the play button to be
 * enabled and then checks the end time, the hidden loading text and playback.
 */
package com.pelrotia.tietie.memory.play

import android.app.Activity
import android.view.View
import app.di.RetrofitUtil
import app.publish.PublishApi
import app.route.GotoRequest
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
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
import org.robolectric.shadows.ShadowMediaPlayer

/** The video preview (goto TTVideoPreviewPage): the server's video is fetched and plays with its length shown. */
@RunWith(RobolectricTestRunner::class)
class PlayVideoActivityTest {
    @Test
    fun previewGotoFetchesTheVideoAndPlaysIt() {
        val server = ApiServer.start()
        Screens.signIn(server, "13900000731")
        // The four bytes only give the upload a body; the clip length comes from the media info
        // provider below, not from this content.
        val part = MultipartBody.Part.createFormData("file", "v.mp4", RequestBody.create(MediaType.parse("video/mp4"), byteArrayOf(0, 0, 0, 24)))
        val video = RetrofitUtil.create(PublishApi::class.java).uploadVideo(part).execute().body()!!.data()!!.url
        // a 65-second clip, wherever the player reads it from
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(65_000, 0) }

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(GotoRequest.GotoExecutor("""{"pageName":"TTVideoPreviewPage","param":{"video":"$video"}}""", from).execute())
        val play = Robolectric.buildActivity(PlayVideoActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The wait ends once ivPlay is enabled; the 65_000 ms duration then reads as 01:05, that
        // is 1 minute and 5 seconds.
        Screens.idleUntil(30_000) { play.viewBinding.ivPlay.isEnabled }
        assertEquals("01:05", play.viewBinding.tvEndTime.text.toString())
        assertEquals(View.GONE, play.viewBinding.tvLoading.visibility)
        assertTrue(play.viewBinding.videoView.isPlaying)
    }
}
