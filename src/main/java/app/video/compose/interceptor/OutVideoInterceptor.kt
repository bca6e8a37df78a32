/*
 * Encodes the task's images and audio track into one MP4 in the task's compose directory, stores
 * that file's path in task.coverPath and then passes the task on. AudioRecorder is configured,
 * given the image paths with their speeds, and started from the updateImages callback. Its
 * listener reports back through two atomic references, which a busy-wait loop polls until one of
 * them is set.
 */
package app.video.compose.interceptor

import android.text.TextUtils
import app.media.AudioRecorder
import app.media.compose.ComposeChain
import app.media.compose.ComposeInterceptor
import app.media.compose.UploadResult
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class OutVideoInterceptor : ComposeInterceptor {

    override fun intercept(chain: ComposeChain): UploadResult {
        runBlocking {
            val videoPath = async {
                val composePath = File(chain.task.getComposeDir(), "composevideo.mp4").absolutePath
                // Set on the render thread and read by the loop below, so it is read through an
                // AtomicReference: a plain captured var may never be seen to change there.
                val finalPath = AtomicReference<String?>()
                val composeError = AtomicReference<Exception?>()
                val imageMovieManager = AudioRecorder()
                // Frames are 750 by 1100 at 10 per second and 10,000,000 bits per second, and the
                // image size limits match the frame size.
                imageMovieManager.videoWidth = 750
                imageMovieManager.videoHeight = 1100
                imageMovieManager.frameRate = 10
                imageMovieManager.videoBitrate = 10000000
                imageMovieManager.maxImageWidth = 750
                imageMovieManager.maxImageHeight = 1100
                // The task's outputPath is used as the audio source; audioStart and audioEnd are
                // both set to 0.
                imageMovieManager.audioPath = chain.task.outputPath
                imageMovieManager.audioStart = 0
                imageMovieManager.audioEnd = 0
                // startCompose is called only from the updateImages callback, so composing cannot
                // begin before AudioRecorder calls back.
                imageMovieManager.updateImages(chain.task.paths, chain.task.speeds) {
                    // 合成图片、音乐
                    imageMovieManager.startCompose(composePath, object : AudioRecorder.ComposeListener {
                        override fun onProgress(progress: Float) {}
                        override fun onComplete() {
                            // Releasing before setting finalPath frees the recorder before the
                            // waiting loop can exit.
                            imageMovieManager.release()
                            finalPath.set(composePath)
                        }

                        override fun onError(code: Int, message: String?) {
                            imageMovieManager.release()
                            composeError.set(Exception(message))
                        }
                    })
                }
                // onComplete sets finalPath and onError sets composeError; the loop ends on
                // either, and an error is rethrown here.
                while (TextUtils.isEmpty(finalPath.get()) && composeError.get() == null) {
                    // 添加等待
                }
                composeError.get()?.let { throw it }
                finalPath.get()!!
            }
            // The async block is awaited at once, so runBlocking holds the calling thread until
            // the video exists or its error is rethrown.
            chain.task.coverPath = videoPath.await()
        }
        // Downstream interceptors receive the task with coverPath set to the composed video.
        return chain.proceed(chain.task).apply {
            chain.task.coverPath
        }
    }
}
