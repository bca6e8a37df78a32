package app.cache.props

import app.publish.PublishRepository
import app.util2.launchApi
import com.google.gson.Gson
import java.io.File

object PropsVideoUploader {

    suspend fun upload(provider: PropMaskHelper,path : String) =
        launchApi(block = {
            val response = (provider.engineProvider.value as PublishRepository).uploadVideoFile(File(path))
            val videoModel = response?.data()
            if (videoModel != null) {
                // Round-trips the model through Gson so the result is passed on as a Map.
                val json = Gson()
                provider.notifyUploadResult(true,json.fromJson(json.toJson(videoModel),Map::class.java))
            } else{
                provider.notifyUploadResult(false)
            }
        }, {
            provider.notifyUploadResult(false)
        }, false)
}
