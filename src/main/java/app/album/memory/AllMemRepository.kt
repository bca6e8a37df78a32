/*
 * Reads and deletes the user's memories through MemoryApi. A delete also drops the cached video
 * and notifies listeners over EventBus.
 */
package app.album.memory

import app.di.RetrofitUtil
import app.mls.bridge.BridgeEvent
import com.pelrotia.tietie.album.memory.AllMemoryResp
import app.videodownload.VideoFileCache
import org.greenrobot.eventbus.EventBus

class AllMemRepository {

    suspend fun getMemories(): AllMemoryResp =
        RetrofitUtil.create(MemoryApi::class.java).memoryList().data() ?: AllMemoryResp()

    suspend fun delMemory(memoryID: String, videoUrl: String) {
        // The response body is discarded; if the request throws, the cache and event steps below
        // do not run.
        RetrofitUtil.create(MemoryApi::class.java).deleteMemory(memoryID).data()
        VideoFileCache.instance.deleteCache(videoUrl)
        EventBus.getDefault().post(MemoryVideoTask(memoryID, videoUrl))
        val params = mapOf("memoryId" to memoryID)
        val event = mapOf("dst_l_evn" to 8, "event_msg" to params)
        EventBus.getDefault().post(BridgeEvent("DELETE_MEMORY", event, null))
    }

}
