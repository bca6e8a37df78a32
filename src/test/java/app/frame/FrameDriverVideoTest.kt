package app.frame

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.PowerManager
import app.lifecycle.ActivityTracker
import app.frame.split.FrameDriver
import app.videodownload.VideoFileCache
import app.widget.WidgetRefreshManager
import com.pelrotia.tietie.album.FeedModel
import com.pelrotia.tietie.album.PullResp
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** A friend's video feed on the widgets: its frames are split to files, then played from them. */
@RunWith(RobolectricTestRunner::class)
class FrameDriverVideoTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun videoFeedIsSplitIntoFramesAndPlayed() {
        val url = "https://cdn.example/u/clip.mp4"
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(0)) }
        VideoFileCache.instance.save(url, video.absolutePath, 1L)
        // a one-second clip: 20 frames are taken, one each 50 ms
        ShadowMediaMetadataRetriever.addMetadata(video.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        for (i in 0 until 20) ShadowMediaMetadataRetriever.addFrame(video.absolutePath, i * 50_000L,
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))

        val photo = PullResp(mutableListOf(FeedModel(id = "p1", type = 1, img = "https://cdn.example/u/p.jpg")))
        FrameDriver().refresh(photo)
        assertFalse(File(app.filesDir, "video_frames").exists())

        // the play stage fails when it finds no frames, so a finished refresh has played them
        // the widgets play a video only while the screen is on and the app is in the background
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(true)
        val foreground = ActivityTracker.isForeground
        ActivityTracker.isForeground = false
        val resp = PullResp(mutableListOf(FeedModel(id = "f1", type = 2, video = url, createAt = 1L)))
        assertTrue(WidgetRefreshManager.getInstance().isRefreshable(resp))
        try {
            FrameDriver().refresh(resp)
        } finally {
            ActivityTracker.isForeground = foreground
        }
        val frames = File(app.filesDir, "video_frames/f1_split_over").list()!!.sorted()
        assertEquals((0 until 20).map { "f1_frame_$it.jpg" }.sorted(), frames)
    }
}
