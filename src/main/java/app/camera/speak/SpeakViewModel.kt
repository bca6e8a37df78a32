/*
 * Converts a recorded PCM file to MP3, uploads it and sends the upload as an audio chat message.
 * The caller's callback is invoked on the main thread with the outcome. The work runs in the job
 * held by publishJob. The second block given to launchJob deletes both files and, while that job
 * is still active, shows a failure toast and reports false.
 */
package app.camera.speak

import app.base.BaseViewModel
import app.im.MessageSender
import app.im.message.AudioMessage
import app.im.message.BaseMessage
import app.im.message.MessageConverter
import app.login.UserKt.getUserId
import app.publish.PublishRepository
import common.toast.ToastUtil
import com.galravan.photon.im.PhotonIMClient
import com.david.sampling.util.LameJni
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import kotlin.math.abs
import kotlin.math.ceil

class SpeakViewModel : BaseViewModel() {

    private var publishJob: Job? = null

    private val uploadApi: PublishRepository by lazy {
        PublishRepository()
    }

    /**
     * 音频发布
     */
    fun publish(
        realFile: File,
        pcmFile: File?,
        asrOut: String,
        uid: String,
        duration: Int,
        version: Int,
        func: (success: Boolean, message: BaseMessage?) -> Unit
    ) {
        // A null or missing PCM file fails at once on the caller's thread, and no job is launched.
        if (pcmFile == null || !pcmFile.exists()) {
            func(false, null)
            return
        }
        publishJob = launchJob(
            true,
            {
                val lameJni = LameJni()
                // Writes the MP3 into realFile, which is the file uploaded next; the encoder is
                // destroyed straight after the conversion.
                lameJni.pcmTomp3(pcmFile?.path, realFile.path, 8000, 1, 128)
                lameJni.destroy()
                val response =
                    uploadApi.uploadAudioFile(File(realFile.absolutePath))

                val uploadModel = response?.data()
                if (uploadModel != null) {
                    val audioTime: Long
                    // The caller's duration wins when it is within one second of the server's. For
                    // example, 5 against 5.8 keeps 5, while 5 against 7.2 uses ceil(7.2) = 8.
                    if (abs((duration - uploadModel.duration)) <= 1) {
                        audioTime = duration.toLong()
                    } else {
                        audioTime = ceil(uploadModel.duration).toLong()
                    }
                    //发消息
                    val message = AudioMessage().apply {
                        this.sessionId = uid
                        this.localId = UUID.randomUUID().toString()
                        this.timestamp = System.currentTimeMillis()
                        this.senderId = getUserId()
                        this.groupId = uid
                        this.outgoing = true
                        this.audioTime = audioTime
                        this.url = uploadModel.url
                        this.status = 2
                        this.version = version
                        // The recognized speech text travels in extras under the audioToText key.
                        this.extras.put("audioToText", asrOut)
                    }
                    // The send result is handled by MessageSender in this callback; func below is
                    // called with true regardless of that result.
                    PhotonIMClient.getInstance()
                        .sendMessage(MessageConverter.toPhotonMessage(message)) { code, msg, serverMsgId ->
                            MessageSender.onSendMessageResult(message, code, msg, serverMsgId)
                        }
                    // func is always invoked on Dispatchers.Main, in both the success and the
                    // failure branch.
                    withContext(Dispatchers.Main) {
                        func(true, message)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        func(false, null)
                    }
                }

                // Both files are removed after either upload outcome, once the callback has run.
                pcmFile.delete()
                realFile.delete()
            },
            {
                // Delete failures are swallowed so the toast and the callback below still run.
                try {
                    pcmFile.delete()
                    realFile.delete()
                } catch (t: Exception) {

                }
                // runBlocking holds this block until the main-thread toast and callback have
                // finished.
                if (publishJob?.isActive == true) {
                    runBlocking {
                        withContext(Dispatchers.Main) {
                            ToastUtil.show("发布失败，请稍后再试", 0)
                            func(false, null)
                        }
                    }
                }
            }
        )
    }

}
