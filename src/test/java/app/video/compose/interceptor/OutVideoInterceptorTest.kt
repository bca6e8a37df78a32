package app.video.compose.interceptor

import android.graphics.Bitmap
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

@RunWith(RobolectricTestRunner::class)
class OutVideoInterceptorTest {

    @Test(timeout = 60_000)
    fun composesThePicturesIntoTheVideoFileAndHandsItOn() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.context = context
        val paths = listOf(Color.RED, Color.BLUE).mapIndexed { i, color ->
            val file = File(context.cacheDir, "pic$i.jpg")
            val bmp = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        }
        val task = ComposeTask(null).apply { this.paths = paths; speeds = listOf(0.5f, 0.5f) }
        var seen: String? = null
        val last = ComposeInterceptor { chain -> seen = chain.task.coverPath; UploadResult() }
        ComposeChain(0, listOf(OutVideoInterceptor(), last), task).proceed(task)
        val out = File(task.getComposeDir(), "composevideo.mp4")
        assertEquals(out.absolutePath, seen)
        assertTrue(out.length() > 0)
    }
}
