/*
 * Uploads the composed video found at the task's coverPath, then publishes a memory that refers to
 * the uploaded filename, the task description and the photo ids, and returns both results in an
 * UploadResult. The two network calls run in order inside runBlocking, so intercept blocks its
 * thread until both finish. A missing file or any nonzero ec throws and stops the chain.
 */
package app.video.compose.interceptor

import app.camera.action.TietieApi
import app.di.RetrofitUtil
import app.media.compose.ComposeChain
import app.media.compose.ComposeInterceptor
import app.media.compose.UploadResult
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadInterceptor : ComposeInterceptor {
    override fun intercept(chain: ComposeChain): UploadResult {
        chain.task.debugTag?.log("start 视频上传")
        val memoryResult = UploadResult()
        // coverPath is read as the path of the composed video file.
        val video = chain.task.coverPath

        val file = File(video)
        if (!file.exists()) {
            throw Exception("视频合成失败")
        }

        runBlocking {
            val filePart = MultipartBody.Part.createFormData(
                "fileblock",
                file.name,
                RequestBody.create(MediaType.parse("multipart/form-data"), file)
            )
            val uploadVideo = RetrofitUtil.create(TietieApi::class.java)
                .uploadMemory(filePart)

            chain.task.debugTag?.log("end 视频上传")

            if (uploadVideo.ec != 0) {
                throw Exception("上传失败")
            }
            chain.task.debugTag?.log("start 回忆发布")
            // Photo ids are joined with commas, so ids 5 and 9 give "5,9"; null photos, filename
            // or description send an empty string.
            val result = RetrofitUtil.create(TietieApi::class.java)
                .createMemory(
                    uploadVideo.data()?.filename ?: "",
                    chain.task.description ?: "",
                    chain.task.photos?.map { it.id }?.joinToString(",") ?: ""
                )

            chain.task.debugTag?.log("end 回忆发布")

            if (result.ec != 0) {
                throw Exception("发布失败")
            }

            memoryResult.video = uploadVideo.data()
            memoryResult.outputPath = result.data()?.memoryId
        }

        return memoryResult
    }
}
