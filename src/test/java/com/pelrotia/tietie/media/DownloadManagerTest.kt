/*
 * Enqueues downloads on DownloadManager2 for files published on the test ApiServer and reads the
 * listener's callbacks from a blocking queue, so each step is awaited in order. Every test expects
 * start followed by finish or fail, and checks the file under filesDir/video.
 */
package com.pelrotia.tietie.media

import app.common.context.AppContextHolder
import app.di.RetrofitUtil
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.stub.server.routes.MediaRoutes
import download.DownloadListener
import download.DownloadManager2
import download.DownloadModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** DownloadManager2 fetches a file from the server stand-in through RetrofitUtil and tells its listeners. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    private lateinit var server: ApiServer
    /**
     * Thread-safe, because the listener may be called away from the test thread.
     */
    private val events = LinkedBlockingQueue<String>()
    private val listener = object : DownloadListener {
        override fun onStart(model: DownloadModel) { events.add("start") }
        override fun onFail(model: DownloadModel) { events.add("fail") }
        override fun onFinish(model: DownloadModel, path: String) { events.add("finish:$path") }
    }

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = ApiServer.start()
        RetrofitUtil.updateClient()
    }

    /**
     * Polls for up to 10 s; a timeout returns null, so a missing callback fails the assertion
     * instead of blocking.
     */
    private fun next() = events.poll(10, TimeUnit.SECONDS)

    @Test
    fun downloadsFileIntoItsDirAndReportsThePath() {
        // 10000 bytes in a repeating 0..250 pattern, so a truncated or reordered copy fails the
        // byte comparison.
        val bytes = ByteArray(10000) { (it % 251).toByte() }
        val url = MediaRoutes.publish(server, "clip.mp4", bytes)
        DownloadManager2.INSTANCE.enqueue(DownloadModel(url, "video", "clip.mp4", "", false), listener)
        assertEquals("start", next())
        val finish = next()
        // The finish event carries the saved path after its finish: prefix.
        val path = finish.removePrefix("finish:")
        assertEquals(File(File(RuntimeEnvironment.getApplication().filesDir, "video"), "clip.mp4").absolutePath, path)
        assertArrayEquals(bytes, File(path).readBytes())
    }

    @Test
    fun missingFileFailsAndLeavesNoFile() {
        DownloadManager2.INSTANCE.enqueue(DownloadModel("https://cdn.example/media/none.mp4", "video", "none.mp4", "", false), listener)
        assertEquals("start", next())
        assertEquals("fail", next())
        assertFalse(File(File(RuntimeEnvironment.getApplication().filesDir, "video"), "none.mp4").exists())
    }

    @Test
    fun nameLeavingTheDownloadDirIsRefused() {
        val url = MediaRoutes.publish(server, "evil.bin", byteArrayOf(1, 2, 3))
        // From filesDir/video, ../../evil.bin resolves to filesDir's parent, the place checked
        // below; the download must fail and leave nothing there.
        DownloadManager2.INSTANCE.enqueue(DownloadModel(url, "video", "../../evil.bin", "", false), listener)
        assertEquals("start", next())
        assertEquals("fail", next())
        assertFalse(File(RuntimeEnvironment.getApplication().filesDir.parentFile, "evil.bin").exists())
    }
}
