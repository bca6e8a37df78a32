/*
 * Writes solid-colour JPEGs to the cache, puts their paths and per-picture speeds on a
 * ComposeTask, and runs a ComposeChain of OutVideoInterceptor followed by a stub interceptor. The
 * stub ends the chain with an empty UploadResult, so only the composing step does real work. The
 * first test checks that the output file is handed on as the cover path. The second test decodes
 * the last JPEG frame of the output to check which picture it shows.
 */
package app.video.compose.interceptor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.common.context.AppContextHolder
import app.media.compose.ComposeChain
import app.media.compose.ComposeInterceptor
import app.media.compose.ComposeTask
import app.media.compose.UploadResult
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class OutVideoInterceptorTest {

    @Test(timeout = 60_000)
    fun composesThePicturesIntoTheVideoFileAndHandsItOn() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.context = context
        val paths = listOf(Color.RED, Color.BLUE).mapIndexed { i, color ->
            val file = File(context.cacheDir, "pic$i.jpg")
            // A 40×60 bitmap filled with one colour, so the colour of any decoded frame shows
            // which picture it came from.
            val bmp = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        }
        // speeds holds one value for each path, in the same order.
        val task = ComposeTask(null).apply { this.paths = paths; speeds = listOf(0.5f, 0.5f) }
        var seen: String? = null
        // Stands in for the rest of the chain and records the cover path that the composing step
        // set.
        val last = ComposeInterceptor { chain -> seen = chain.task.coverPath; UploadResult() }
        // Index 0 starts the chain at OutVideoInterceptor, which must proceed to the stub for seen
        // to be set.
        ComposeChain(0, listOf(OutVideoInterceptor(), last), task).proceed(task)
        val out = File(task.getComposeDir(), "composevideo.mp4")
        // The cover path must be the composed video file itself, "composevideo.mp4" in the task's
        // compose folder.
        assertEquals(out.absolutePath, seen)
        assertTrue(out.length() > 0)
    }

    /**
     * Native graphics mode gives real pixel data, so the decoded frame's colour can be checked.
     */
    @Test(timeout = 60_000)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPictureShorterThanOneFrameStillLetsThePictureAfterItIntoTheVideo() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.context = context
        val paths = listOf(Color.RED, Color.GREEN, Color.BLUE).mapIndexed { i, color ->
            val file = File(context.cacheDir, "short$i.jpg")
            val bmp = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        }
        // The middle (green) picture gets 0.05, too short for a whole frame, while the blue one
        // after it gets 0.5.
        val task = ComposeTask(null).apply { this.paths = paths; speeds = listOf(0.5f, 0.05f, 0.5f) }
        val last = ComposeInterceptor { UploadResult() }
        ComposeChain(0, listOf(OutVideoInterceptor(), last), task).proceed(task)
        // The video is a run of JPEG frames; the last one starts at the last FF D8 FF marker.
        val bytes = File(task.getComposeDir(), "composevideo.mp4").readBytes()
        // Scanning down from size - 3 keeps bytes[it + 2] in range; first() throws if the file has
        // no JPEG start marker.
        val start = (bytes.size - 3 downTo 0).first { bytes[it] == 0xFF.toByte() && bytes[it + 1] == 0xD8.toByte() && bytes[it + 2] == 0xFF.toByte() }
        val frame = BitmapFactory.decodeByteArray(bytes, start, bytes.size - start)
        val pixel = frame.getPixel(frame.width / 2, frame.height / 2)
        // JPEG is lossy, so loose colour ranges are used: a mostly blue centre shows the last
        // picture got in after the short one.
        assertTrue(Color.blue(pixel) > 200 && Color.green(pixel) < 60 && Color.red(pixel) < 60)
    }
}
