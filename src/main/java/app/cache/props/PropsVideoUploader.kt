/*
 * Uploads a video file through the helper's engine provider, cast to PublishRepository, and
 * reports back to the helper: success with the response data as a Map, or failure with an empty
 * map.
 */
package app.cache.props

import app.publish.PublishRepository
import app.util2.launchApi
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PropsVideoUploader {

    /** Uploads on the helper's scope, off the main thread. */
    @JvmStatic
    fun launchUpload(provider: PropMaskHelper, path: String) = provider.scope.launch(Dispatchers.IO) { upload(provider, path) }

    suspend fun upload(provider: PropMaskHelper,path : String) =
        launchApi(block = {
            val response = (provider.engineProvider.value as PublishRepository).uploadVideoFile(File(path))
            val videoModel = response?.data()
            if (videoModel != null) {
                // The Gson round trip turns the model into a generic Map of its serialized fields.
                val json = Gson()
                provider.notifyUploadResult(true,json.fromJson(json.toJson(videoModel),Map::class.java))
            } else{
                provider.notifyUploadResult(false, LinkedHashMap<Any, Any>())
            }
        }, {
            provider.notifyUploadResult(false, LinkedHashMap<Any, Any>())
        }, false)
}
