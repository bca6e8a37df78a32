/*
 * Runs a short camera recording: onStartRecording arms a five-tick countdown whose completion
 * calls stopRecord. stopRecord finishes the recorder and reports the outcome to the
 * CameraEventListener, and every finish, success or error, goes through cancelRecord, which tears
 * the recorder state down. The recorder, the countdown Disposable and the elapsed count are state
 * shared by these paths. Listener calls that end a recording are posted to the main dispatcher.
 */
package app.camera.action

import android.content.Context
import android.media.AudioManager
import app.album.tab.TabSwitcher
import app.beauty.BeautyMarker
import camera.record.CameraRecorder
import camera.record.RecordSession
import com.galravan.mdlog.MDLog
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import media.edit.callbacks.FileDeleteTask
import media.edit.process.RecordCallback
import app.common.context.AppContextHolder
import media.util.task.WebBridgeHandler
import common.toast.ToastUtil
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class TieVideoHelper(
    private val context: Context,
    private val mVideoListener: CameraEventListener
) {
    private var recorder: BeautyMarker? = null
    private var videoPath: String? = null
    private var elapsedSeconds = 0
    /**
     * Handle of the running countdown; null when none is armed, so disposeTimer can be called any
     * number of times.
     */
    private var disposable: Disposable? = null

    /**
     * Stops capture if it is still running, deletes recorded segments on a background thread,
     * marks the recorder idle and clears the session, then gives up audio focus and switches to
     * tab 1; with no recorder only the last two steps run.
     */
    fun cancelRecord() {
        MDLog.i("TieVideoHelper", "cancelRecord")
        recorder?.let { recorder ->
            (recorder as CameraRecorder).let { recorder ->
                if (recorder.isRecording) {
                    recorder.recorderUtils?.stopRecording()
                }
                recorder.recorderUtils?.let { recorderUtils ->
                    synchronized(recorderUtils) {
                        val fileList = recorderUtils.fileList
                        // This return leaves only the inner let, so isRecording is still reset and
                        // the session still cleared below.
                        if (fileList == null || fileList.size < 1) {
                            MDLog.e("RecoderUtils", "Start calling cancelRecording !!!")
                            return@let
                        }
                        // The deletion runs on a new thread, so the caller holds the lock only
                        // long enough to start it.
                        thread(start = true, block = FileDeleteTask(recorderUtils)::run)
                    }
                }
                recorder.isRecording = false
                RecordSession.clear()
            }
        }
        val audioManager = AppContextHolder.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.abandonAudioFocus(null)
        TabSwitcher.selectTab(1)
    }

    /**
     * Returns a path under filesDir/tietie_camera named by the current epoch milliseconds. The
     * directory and a .nomedia marker are created first, and an IOException only shows a toast, so
     * a path is returned either way.
     */
    fun createOutputPath(): String {
        val dir = File(context.filesDir, "tietie_camera").also { dir ->
            try {
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                File(dir, ".nomedia").takeUnless { it.exists() }?.createNewFile()
            } catch (e: IOException) {
                ToastUtil.show("开启存储权限", 0)
            }
        }
        val timestamp = System.currentTimeMillis()
        return File(dir, "$timestamp.mp4").absolutePath
    }

    fun stopRecord() {
        MDLog.d("TieVideoHelper", "stopRecord")
        // Disposing first stops the countdown, so a manual stop is not followed by a second
        // stopRecord from onTimerComplete.
        disposeTimer()
        mVideoListener.onLoad()
        recorder?.let { recorder ->
            val callback = object : RecordCallback {
                override fun onFinishingProgress(progress: Int) {
                }

                override fun onFinishError(errorMessage: String) {
                    MDLog.d("TieVideoHelper", "onFinishError")
                    // Here cancelRecord runs on the callback's thread, while only onClose is
                    // posted to the main dispatcher.
                    cancelRecord()
                    launchOnMain {
                        mVideoListener.onClose()
                    }
                }

                override fun onRecordFinished() {
                    MDLog.d("TieVideoHelper", "onRecordFinished")
                    launchOnMain {
                        cancelRecord()
                        val videoFile = File(videoPath!!)
                        // File.length() is 0 for a missing file as well, so an absent or empty
                        // output closes instead of being delivered.
                        if (videoFile.length() <= 0L) {
                            mVideoListener.onClose()
                        } else {
                            mVideoListener.onMessage(videoPath!!)
                        }
                    }
                }
            }
            (recorder as CameraRecorder).finishRecord(callback)
        }
    }

    fun disposeTimer() {
        disposable?.dispose()
        disposable = null
    }

    // Counts the recorded seconds over five ticks and stops the recording when they are done.
    fun onStartRecording(isStarting: Boolean) {
        // A false argument does nothing and leaves any running countdown untouched.
        if (isStarting) {
            // 取消之前的
            disposeTimer()

            elapsedSeconds = 0
            // Emits 1 to 5, the first one second after subscribing and then one per second.
            // elapsedSeconds therefore reaches 5, and completion fires about five seconds after
            // the start, on the post-execution scheduler.
            disposable = Flowable.intervalRange(1L, 5, 1L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.from(WebBridgeHandler.workExecutor()))
                .doOnNext { aLong ->
                    onTick(aLong.toInt())
                }
                .observeOn(WebBridgeHandler.postExecutionThread().getScheduler())
                .doOnComplete {
                    onTimerComplete()
                }
                .subscribe()
            launchOnMain {
                mVideoListener.onReset()
            }
        }
    }

    /**
     * Called on the work executor's thread, so elapsedSeconds is written off the main thread.
     */
    private fun onTick(elapsedSecond: Int) {
        this.elapsedSeconds = elapsedSecond
    }

    private fun onTimerComplete() {
        MDLog.i("TieVideoHelper", "subscribe complete")
        stopRecord()
    }

    /**
     * GlobalScope ties the launched block to no lifecycle, so it is not cancelled along with this
     * helper.
     */
    private fun launchOnMain(block: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            block()
        }
    }
}
