/*
 * Checks the all-memories page against ApiServer. A memory is made for the signed-in user by
 * running the upload step of the compose chain. AllMemoryActivity is then built and polled until
 * its MemoryAdapter holds that one row, and a tap on the row must start PlayMemoryActivity with
 * the memory's id and video url. DelMemoryAction then removes it: the empty view replaces the
 * refresh layout, and the server keeps no memory for that owner.
 */
package com.pelrotia.tietie.album.memory

import android.view.View
import app.album.memory.DelMemoryAction
import app.album.memory.MemoryRepository
import app.di.RetrofitUtil
import app.media.compose.ComposeChain
import app.media.compose.ComposeTask
import app.video.compose.interceptor.UploadInterceptor
import com.app.core.album.memory.MemoryAdapter
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.memory.play.PlayMemoryActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The all-memories page: the memories a user made are listed, a row plays its video, a deleted one leaves the list. */
@RunWith(RobolectricTestRunner::class)
class AllMemoryActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start()
        RetrofitUtil.updateClient()
    }

    /** A memory made as the compose chain's last step makes it: the video uploaded, then the memory created. */
    private fun makeMemory(): String {
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "memory.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val task = ComposeTask(null).apply { coverPath = video.path }
        // The returned task's outputPath is read as the new memory's id.
        return UploadInterceptor().intercept(ComposeChain(0, emptyList(), task)).outputPath
    }

    @Test
    fun aMadeMemoryIsListedPlaysOnTapAndLeavesTheListWhenDeleted() {
        val uid = Screens.signIn(server, "13900000501")
        val memoryId = makeMemory()
        val activity = Robolectric.buildActivity(AllMemoryActivity::class.java).setup().get()
        val adapter = activity.binding.rvMemories.adapter as MemoryAdapter
        // The list loads asynchronously, so the test waits for the one row.
        Screens.idleUntil { adapter.itemCount == 1 }
        assertEquals(memoryId, adapter.dataList[0].memoryId)

        // Laying out the list creates the view holder at position 0.
        activity.binding.rvMemories.measure(0, 0)
        activity.binding.rvMemories.layout(0, 0, 1080, 1920)
        activity.binding.rvMemories.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Reads the start queued on this activity's shadow.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayMemoryActivity::class.java.name, started.component!!.className)
        assertEquals(memoryId, started.getStringExtra("memoryId"))
        assertEquals(adapter.dataList[0].videoUrl, started.getStringExtra("videoUrl"))

        // The delete goes through a new MemoryRepository rather than the page's own, yet the page
        // is still expected to drop the row.
        val repository = MemoryRepository()
        runBlocking { DelMemoryAction(adapter.dataList[0], repository).invoke() }
        Screens.idleUntil { adapter.itemCount == 0 && activity.binding.emptyView.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.refreshLayout.visibility)
        // The owner field holds the uid that signIn returned.
        assertEquals(0, server.store.list("memories").count { it["owner"] == uid })
        activity.finish()
    }
}
