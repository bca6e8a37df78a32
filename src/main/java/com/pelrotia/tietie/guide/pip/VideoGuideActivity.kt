/*
 * Shows a video in a picture-in-picture window and closes itself when that window is dismissed.
 * The first onResume requests PiP with a 450:970 aspect ratio. The first switch into PiP then
 * loads the source from the key_video_src extra and starts playback. Leaving PiP finishes and
 * removes the task unless DeviceFlags is enabled or the manufacturer name matches. A logout event
 * also removes the task.
 */
package com.pelrotia.tietie.guide.pip

import android.app.ActivityManager
import android.app.PictureInPictureParams
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Rational
import androidx.appcompat.app.AppCompatActivity
import com.talvetra.moment.util.BaseDeviceUtils
import com.pelrotia.tietie.R
import app.guide.tracker.ActivityTracker
import app.feed.event.LogoutEvent
import app.util2.stringOrDefault
import com.pelrotia.tietie.video.VideoView
import app.widget.helper.DeviceFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class VideoGuideActivity : AppCompatActivity() {

    var videoView: VideoView? = null
    var videoSrc: String = ""

    private var job: Job? = null
    /**
     * enteredPip makes the PiP request happen only once, and pipStarted makes playback start only
     * once.
     */
    private var enteredPip = false
    private var pipStarted = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_guide)
        EventBus.getDefault().register(this)
        videoView = findViewById(R.id.videoView)
        videoView?.setScalableType(25)
        videoSrc = this.intent.getStringExtra("key_video_src").stringOrDefault()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the playback-start coroutine in case it has not run before the activity is
        // destroyed.
        job?.cancel()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutEvent) {
        GlobalScope.launch(Dispatchers.Main) {
            finishAndRemoveTask()
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        if (!isInPictureInPictureMode) {
            // When DeviceFlags is enabled or the manufacturer name matches, leaving PiP keeps the
            // activity alive.
            if (!DeviceFlags.isEnabled() && !Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("vivo")) {
                // On MIUI, the task of the activity that ActivityTracker reports as topmost is
                // moved to the front before this task is removed.
                if (BaseDeviceUtils.isMIUI()) {
                    // 针对小米系统
                    // 获取当前栈顶的Activity
                    val topActivity = ActivityTracker.getTopActivity()
                    val activityManager =
                        topActivity?.getSystemService(Context.ACTIVITY_SERVICE)
                    if (activityManager is ActivityManager) {
                        activityManager.moveTaskToFront(
                            topActivity!!.taskId,
                            ActivityManager.MOVE_TASK_WITH_HOME
                        )// 将栈顶的Activity拉到前台
                    }
                    finishAndRemoveTask()
                } else {
                    finishAndRemoveTask()
                }
            }
        } else if (!pipStarted) {
            pipStarted = true
            job = GlobalScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    videoView?.setDataSource(videoSrc)
                    videoView?.start()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (enteredPip) {
            // Once PiP has been requested, a later resume with no player, or with a player that is
            // not playing, closes the activity. For example, this happens after onStop has
            // released the player.
            if (videoView == null || !videoView!!.isPlaying) {
                this.finish()
            }
        }
        if (!enteredPip) {
            val aspectRatio = Rational(450, 970)
            enterPictureInPictureMode(
                PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build()
            )
            enteredPip = true
        }
    }

    override fun onStop() {
        super.onStop()
        // The player is released on every stop and is not set up again afterwards, so the next
        // onResume finishes the activity.
        videoView?.stop()
        videoView?.release()
    }
}
