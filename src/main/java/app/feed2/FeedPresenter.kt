/*
 * Fetches the latest feed for the home-screen photo widgets and keeps a local copy of the
 * response. getLatestFeed filters calls by session, widget count and a 3-second throttle, then
 * fetches on an IO coroutine. It stores the latest feed id for the next pull and hands the
 * response, or an empty PullResp, to the single-thread executor. There updateLocalFeedFile
 * compares it with the cached file and rewrites only on change. saveLatestResponse persists
 * through FeedRepository and posts a widget refresh, which updateLikeStatus also reuses when it
 * patches the cached like state.
 */
package app.feed2

import android.util.Log
import app.common.context.AppContextHolder
import app.common.coroutine.AppDispatchers
import app.login.UserKt.hasSession
import app.storage.kv.putString
import app.util2.PhotoWidgetUpdater
import app.util2.requestApiWithHandler
import app.widget.SubmitRefreshRunnable
import app.widget.WidgetAlarmScheduler
import app.widget.WidgetRefreshManager
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.pelrotia.tietie.album.PullResp
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeedPresenter {
    private val repository: FeedRepository by lazy { FeedRepository() }
    /**
     * One worker thread, so the updateLocalFeedFile tasks submitted by getLatestFeed run one at a
     * time, in the order they were submitted.
     */
    val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    companion object PresenterCompanion {
        /**
         * Kept in the companion, so the throttle is shared by every instance. The starting value
         * of 0 lets the first call through.
         */
        private var lastRefreshTime = 0L

        val INSTANCE: FeedPresenter by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FeedPresenter()
        }

        /**
         * 保存最新的动态Id，下次拉取时上传该ID
         * 没有数据的时候清空
         */
        fun FeedPresenter.saveLatestFeedId(pullResp: PullResp?) {
            // A null response, or one with no latest feed, passes null here, which is the case the
            // comment above calls clearing.
            val latestFeed = PhotoWidgetUpdater.getLatestFeed(pullResp)
            putString("latest_feed_id", latestFeed?.id)
        }

        /**
         * 缓存最新的拉取数据结果。
         * 与本地缓存不同时，写入本地json文件中。
         */
        fun FeedPresenter.updateLocalFeedFile(pullResp: PullResp) {
            // runCatching swallows any read, compare or write failure, so the executor task or the
            // caller never sees an exception.
            runCatching {
                val latestResponse = FeedRepository.readLatestResponse()
                // A null cache (file unreadable or unparsable) always compares unequal, so the
                // first response gets written.
                val needUpdate = pullResp != latestResponse
                MDLog.d("testPull", "updateLocalFeedFile  needUpdate:${needUpdate}")
                if (needUpdate) {
                    saveLatestResponse(pullResp)
                }
            }
        }

        /**
         * 更新最新动态的点赞状态到feed缓存文件。
         * 只更新最新的一个feed点赞状态
         */
        fun FeedPresenter.updateLikeStatus(feedId: String, hasLike: Int) {
            runCatching {
                val latestResponse = FeedRepository.readLatestResponse()
                if (latestResponse != null) {
                    val latestFeed = PhotoWidgetUpdater.getLatestFeed(latestResponse)
                    // Writes only on a real change. Example: cached likeStatus 0 and hasLike 1
                    // saves the file and refreshes the widget. Cached 1 and hasLike 1 does
                    // nothing.
                    if (latestFeed != null && latestFeed.id == feedId && (latestFeed.likeStatus == null || latestFeed.likeStatus != hasLike)) {
                        latestFeed.likeStatus = hasLike
                        saveLatestResponse(latestResponse)
                    }
                }
            }
        }
    }


    fun getLatestFeed(from: String) {
        Log.d("testRefresh", "getLatestFeed from: ${from}")
        // Without a session, only the "system_refresh_widget" and "alarm" sources may continue.
        if (!hasSession() && from != "system_refresh_widget" && from != "alarm") {
            return
        }
        // With no widgets placed there is nothing to show, so no request is made.
        if (PhotoWidgetUpdater.getWidgetCount() == 0) return
        //push、like、add_widget 不受3秒内重复刷新的限制
        if (from != "push" && from != "like" && from != "add_widget" && abs(System.currentTimeMillis() - lastRefreshTime) < 3000) {
            return
        }
        AppContextHolder.appContext.let {
            // The result of canSchedule is ignored here.
            WidgetAlarmScheduler.instance.canSchedule(it)
        }
        // The timestamp is set before the request, so a failed request still throttles the next
        // one for 3 seconds.
        lastRefreshTime = System.currentTimeMillis()

        CoroutineScope(AppDispatchers.io()).launch {
            requestApiWithHandler({
                val latestFeeds = repository.getLatestFeeds(from)
                saveLatestFeedId(latestFeeds)
                // A null result is cached as an empty PullResp, so the widget stops showing the
                // old feed.
                val feedResponse = latestFeeds ?: PullResp()
                executor.submit {
                    updateLocalFeedFile(feedResponse)
                }

            }, { e ->
                if (e.errorCode == 500004) {
                    saveLatestFeedId(null)
                    val feedResponse = PullResp()
                    executor.submit {
                        updateLocalFeedFile(feedResponse)
                    }
                }
            })
        }

    }

    /**
     * The return value of writeResponse is not checked, so the refresh is posted even when the
     * write failed.
     */
    fun saveLatestResponse(response: PullResp) {
        val toJson = Gson().toJson(response)
        FeedRepository.writeResponse(toJson)
        //在子线程执行，最新数据会更新到widget
        val refreshManager = WidgetRefreshManager.lazyInstance.value.scheduleThread
        refreshManager.post(SubmitRefreshRunnable(true, refreshManager))
    }

}
