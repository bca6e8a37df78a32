/*
 * Builds and sends the feed pull request and wraps two other feed API calls. It also keeps the
 * last pull response as JSON under the app's files directory. getLatestFeeds gathers device
 * identifiers, session state, a stored weight flag and widget counts into a parameter map. It
 * sends that map with the source and the previously saved feed id, and returns the unwrapped
 * data(). The companion's lock is taken in both readLatestResponse and writeResponse, so reading
 * and writing the cache file do not overlap.
 */
package app.feed2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import app.chat.AudioHistoryModel
import app.util.FileUtils
import app.common.context.AppContextHolder
import app.di.RetrofitUtil
import app.login.UserKt.hasSession
import app.storage.kv.getBoolean
import app.storage.kv.getString
import app.util.process.ProcessNames
import app.util2.DeviceHelper
import app.util2.PhotoWidgetUpdater
import app.util2.Prefs
import app.util2.stringOrDefault
import app.widget.helper.DeviceFlags
import com.google.gson.Gson
import com.pelrotia.tietie.album.PullResp
import com.pelrotia.tietie.widget.PhotoAppWidgetSmall
import java.io.File
import java.util.concurrent.locks.ReentrantLock

class FeedRepository {

    suspend fun getLatestFeeds(from: String): PullResp? {
        val appVersionCode = "android_790"
        // LinkedHashMap keeps the parameters in insertion order.
        val weight = LinkedHashMap<String, String>()
        // A missing oaid is sent as an empty string rather than omitted.
        weight["oaid"] = Prefs.instance.getOaid() ?: ""
        weight["androidid"] = DeviceHelper.getAndroidId()
        // "1" means the pull is made without a session.
        weight["nologinPull"] = if (hasSession()) "0" else "1" //是否是sid为空拉取
        weight["weight_default"] = if (getBoolean("is_default_weight", true)) "1" else "0"
        val appWidgetManager = AppWidgetManager.getInstance(AppContextHolder.appContext)
        val mediumWidgetIds = PhotoWidgetUpdater.getMediumWidgetIds(appWidgetManager)
        val smallWidgetIds = PhotoWidgetUpdater.getSmallWidgetIds(appWidgetManager)
        // Example: 2 medium and 1 small widget give "big:2,small:1".
        weight["style"] = "big:${mediumWidgetIds.size},small:${smallWidgetIds.size}"
        val appWidgetManager2 = AppWidgetManager.getInstance(ProcessNames.appContext)
        //vivo_install：已添加小尺寸组件且设备标志开启时为1
        val mainAppWidgetIds =
            appWidgetManager2.getAppWidgetIds(ComponentName(AppContextHolder.appContext, PhotoAppWidgetSmall::class.java))
        // True only when at least one PhotoAppWidgetSmall instance exists and
        // DeviceFlags.isVivoSupported() returns true.
        val vivoInstall = (mainAppWidgetIds.isNotEmpty() && DeviceFlags.isVivoSupported())
        weight["vivo_install"] = if (vivoInstall) "1" else "0"
        // Always sent as "0".
        weight["xiaomi_install"] = "0"
        val response = RetrofitUtil.create(FeedApi::class.java)
            .pullFeeds(
                type = from,
                feedId = getString("latest_feed_id", "").stringOrDefault(),
                version = appVersionCode,
                map = weight
            )
        // data() may be null, and getLatestFeed turns that into an empty PullResp.
        return response.data()
    }

    suspend fun hasAudio(feedId: String): AudioHistoryModel? {
        val response = RetrofitUtil.create(FeedApi::class.java).checkFeedHasAudio(feedId)
        return response.data()
    }

    suspend fun replyFeedAction(feedId: String, txt: String, type: String, userId: String): Any? {
        val response = RetrofitUtil.create(FeedApi::class.java).replyInteraction(feedId, txt, type, userId)
        return response.data()
    }


    companion object RepositoryCompanion {

        /**
         * feed 数据本地缓存相关
         */
        val lock: ReentrantLock by lazy { ReentrantLock() }

        /**
         * Resolves to filesDir/feed_pull/response.txt, the single cache file shared by read and
         * write.
         */
        fun getResponseFile(): File {
            return File(
                AppContextHolder.appContext.filesDir,
                "feed_pull${File.separator}response.txt"
            )
        }

        fun readLatestResponse(): PullResp? {
            // The lock covers only the file read. JSON parsing happens after it is released.
            lock.lock()
            val readFile = FileUtils.readFile(getResponseFile())
            lock.unlock()
            // Any parse failure yields null, which callers treat as having no cached response.
            return try {
                Gson().fromJson(readFile, PullResp::class.java)
            } catch (e: Exception) {
                null
            }
        }

        fun writeResponse(string: String): Boolean {
            return try {
                // The lock is released in finally, so a failed write does not leave it held.
                lock.lock()
                val responseFile = getResponseFile()
                val parentFile = responseFile.parentFile
                // Creates the feed_pull directory on first write.
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs()
                }
                if (!responseFile.exists()) {
                    FileUtils.createFile(responseFile.path)
                }
                FileUtils.writeFile(responseFile, string, false)
                true
            } catch (e: Throwable) {
                false
            } finally {
                lock.unlock()
            }
        }
    }

}
