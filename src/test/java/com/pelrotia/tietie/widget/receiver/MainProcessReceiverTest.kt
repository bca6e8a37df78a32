/*
 * Sends a feed pull result as JSON in a broadcast limited to the app's own package, then checks
 * the response file that FeedRepository keeps for widgets. The file is replaced when the data
 * differs and left untouched when it is equal. Each test relies on send draining the main looper
 * before it asserts.
 */
package com.pelrotia.tietie.widget.receiver

import android.content.Intent
import android.os.Looper
import app.feed2.FeedRepository
import com.google.gson.Gson
import com.pelrotia.tietie.album.FeedModel
import com.pelrotia.tietie.album.PullResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Feed data pulled elsewhere reaches the main process's cached response file that widgets read. */
@RunWith(RobolectricTestRunner::class)
class MainProcessReceiverTest {
    private fun send(resp: PullResp) {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("com.pelrotia.tietie.main.update.file.action").setPackage(app.packageName)
            .putExtra("pull_data", Gson().toJson(resp)))
        // The receiver runs on the main looper, so idling it here makes the file write finish
        // before the caller reads anything back.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pulledDataReplacesTheWidgetsFeedFile() {
        val resp = PullResp(mutableListOf(FeedModel(id = "f9", type = 1, img = "https://cdn.example/u/p.jpg")))
        send(resp)
        // The round trip through JSON and the file must yield a PullResp equal to the one sent.
        assertEquals(resp, FeedRepository.readLatestResponse())
    }

    @Test
    fun pulledDataEqualToTheCachedFileLeavesItAlone() {
        val resp = PullResp(mutableListOf(FeedModel(id = "f9", type = 1)))
        send(resp)
        val file = FeedRepository.getResponseFile()
        // Pinning the modification time to 1000 ms shows whether a later send rewrote the file:
        // equal data (id f9, type 1) keeps 1000, while type 2 changes it.
        file.setLastModified(1000L)
        send(PullResp(mutableListOf(FeedModel(id = "f9", type = 1))))
        assertEquals(1000L, file.lastModified())
        send(PullResp(mutableListOf(FeedModel(id = "f9", type = 2))))
        assertNotEquals(1000L, file.lastModified())
    }
}
