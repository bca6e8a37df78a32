package app.album.memory

import app.di.RetrofitUtil
import app.mls.bridge.BridgeEvent
import app.videodownload.VideoFileCache
import u.b.a.c_2

class AllMemRepository {

    /**
     * The cache and event steps come after the server delete, so they run only if that call
     * returns without throwing.
     */
    suspend fun delMemory(memoryID: String, videoUrl: String) {
        RetrofitUtil.create(MemoryApi::class.java).deleteMemory(memoryID).data()
        VideoFileCache.instance.deleteCache(videoUrl)
        c_2.b().g(MemoryVideoTask(memoryID, videoUrl))
        val params = mapOf("memoryId" to memoryID)
        val event = mapOf("dst_l_evn" to 8, "event_msg" to params)
        c_2.b().g(BridgeEvent("DELETE_MEMORY", event, null))
    }

}
