/*
 * Reacts to the app moving between foreground and background. On front it closes video guide
 * activities, stops the background feed refresh, reports an app_start event and may post a session
 * refresh. On back it starts the widget and feed refresh and runs a throttled latest-feed pull.
 * Both paths end in restartHeartBeat, which keeps one repeating heart_beat report on a main-thread
 * coroutine scope, tagged with the current state.
 */
package app.lifecycle

import android.app.Activity
import app.camera.prop.special.SessionRefreshEvent
import app.feed2.FeedPresenter
import app.home.logging.LaunchTemperature
import app.home.logging.LogDefaults
import app.im.ImTimestamps
import app.live.LiveHelper
import app.live.LiveModel
import app.login.UserKt.hasSession
import app.storage.kv.getInt
import app.util2.EventTracker
import app.widget.RefreshHelper
import app.widget.WidgetRefreshManager
import app.common.context.AppContextHolder
import com.talvetra.mls.`fun`.lt.SIApplication
import com.pelrotia.tietie.guide.pip.VideoGuideActivity
import com.pelrotia.tietie.widget.RefreshFeedService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

class AppBackFrontObserver : ActivityStateListener {

    companion object {
        /**
         * Set to "hot" on every move to the background; being a companion value, it is shared
         * across instances.
         */
        var lifecycleMode: String = ""
    }

    /**
     * Together with currentState, identifies the running heartbeat loop so restartHeartBeat can
     * tell whether it already reports the requested state.
     */
    private var heartBeatJob: Job? = null

    private var currentState: String? = null

    /**
     * Starts at 0, so the first onBack always passes the pull throttle.
     */
    private var lastBackgroundPullTime = 0L

    /**
     * SupervisorJob keeps a cancelled heartbeat child from cancelling the scope, so later restarts
     * can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onFront(activity: Activity) {
        // 关闭视频引导页面
        ActivityTracker.activities.filterIsInstance<VideoGuideActivity>().forEach {
            it.finishAndRemoveTask()
        }
        // 关闭widget feed流刷新 Service
        RefreshFeedService.stop(AppContextHolder.getContext(), null)
        RefreshHelper.stopRefresh()

        // The previous temperature is read before it is overwritten with HOT, so the first
        // foregrounding reports the temperature set earlier and every later one reports HOT.
        val defaultTemperature = LogDefaults.defaultTemperature
        LogDefaults.defaultTemperature = LaunchTemperature.HOT.name
        val startParams = mutableMapOf(
            "start_method" to defaultTemperature
        )
        runCatching {
            if (startParams.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in startParams) {
                    json.put(key, value)
                }
            }
            EventTracker.report("app_start", startParams)
        }
        SIApplication.b(true)
        restartHeartBeat("front")
        // 拉取会话
        val nowTime = System.currentTimeMillis()
        // Only with a session, and only once the gap since the last sync exceeds 300; storing
        // nowTime first makes another front within that window skip the refresh.
        if (hasSession() && nowTime - ImTimestamps.lastSyncTime > 60 * 5) {
            ImTimestamps.lastSyncTime = nowTime
            EventBus.getDefault().post(SessionRefreshEvent())
        }
    }

    private fun restartHeartBeat(state: String) {
        // Repeated calls with the same state leave the running loop and its timing untouched; a
        // different state or a finished job gets a fresh loop.
        if (heartBeatJob?.isActive == true && currentState == state) {
            return
        }
        heartBeatJob?.cancel()
        heartBeatJob = null
        currentState = null

        currentState = state
        heartBeatJob = scope.launch {
            while (isActive) {
                // Read on every tick, so a changed config applies from the next report; zero or
                // negative values fall back to 60.
                val interval = getInt(
                    "config_v2_sp_105_heart_beat_interval",
                    60
                ).takeIf { it > 0 } ?: 60
                val heartBeatParams = mapOf(
                    "type" to state,
                    "interval" to interval.toString()
                )
                // runCatching swallows report failures so the loop keeps ticking.
                runCatching {
                    if (heartBeatParams.isNotEmpty()) {
                        val json = JSONObject()
                        for ((key, value) in heartBeatParams) {
                            json.put(key, value)
                        }
                    }
                    EventTracker.report("heart_beat", heartBeatParams)
                }
                // Interval is in seconds: 60 gives delay(60000).
                delay(interval * 1000L)
            }
        }

    }


    override fun onBack() {
        lifecycleMode = "hot"
        LiveHelper.setLiveModel(LiveModel(""))
        // widget 刷新
        WidgetRefreshManager.submitRefresh(WidgetRefreshManager.lazyInstance.value, false, 1)
        // 启动widget feed流刷新 Service
        RefreshFeedService.start(AppContextHolder.getContext(), "background_task")
        val nowTime = System.currentTimeMillis()
        // Config value is in seconds: the default 30 allows a pull at most once every 30000 ms.
        if (nowTime - lastBackgroundPullTime > getInt(
                "config_v2_sp_38_change_background_pull_interval",
                30
            ) * 1000L
        ) {
            lastBackgroundPullTime = nowTime
            FeedPresenter.INSTANCE.getLatestFeed("change_background")
        }
        SIApplication.b(false)
        restartHeartBeat("back")
    }
}
