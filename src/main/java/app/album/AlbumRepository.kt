/*
 * Wraps the network calls behind an album screen: each suspend method builds a Retrofit service
 * through RetrofitUtil, calls one endpoint and either discards the reply or returns a fallback.
 * Subclasses supply loadSource, whose source value is sent with like and shown notifications, plus
 * the two photo fetchers. getUserInfo copies the profile into key-value storage and announces it
 * on EventBus, while uploadFeedMedia turns feed items into download requests for
 * VideoDownloadManager.
 */
package app.album

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.pelrotia.tietie.album.PhotoDataV2
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.memory.SimpleMemoryResp
import com.pelrotia.tietie.album.theme.CommonFeedTheme
import com.pelrotia.tietie.album.theme.source.DonutFeedSource
import com.pelrotia.tietie.login.LoginModel
import app.feed.item.DonutFeedTheme
import app.feed.item.FeedSource
import app.feed.item.PhotoThemeSource
import app.videodownload.DownloadRequest
import app.videodownload.VideoDownloadManager
import app.di.RetrofitUtil
import app.user.cache.UserCacheUtils as UserInfoRefreshEvent
import app.feed2.FeedApi as FeedActionApi
import app.login.UserApi
import app.login.UserHelper
import app.storage.kv.KvFacade
import app.storage.kv.put
import app.util2.stringOrDefault
import org.greenrobot.eventbus.EventBus

abstract class AlbumRepository {

    /**
     * Paging counter held for subclasses; nothing in this class reads or changes it.
     */
    var pageIndex = 0

    /**
     * Query parameters for the next page, kept next to pageIndex; starts out empty.
     */
    var nextPageParams = ""

    abstract suspend  fun loadSource(): FeedDetailSource

    abstract suspend fun fetchPhotoDetail(params: Map<String, String>): PhotoDataV2?
    abstract suspend fun fetchPhotoData(params: Map<String, String>): PhotoDataV2

    suspend fun likeFeed(userId: String, feedId: String) {
        val feedApi = RetrofitUtil.create(FeedActionApi::class.java)

        // The source is taken from a fresh loadSource call on every like, so a subclass that
        // changes its source affects later likes.
        feedApi.loadAlbumDefault(userId, feedId, loadSource().source).data()
    }

    suspend fun deleteFeed(feedId: String) {
        val feedApi = RetrofitUtil.create(FeedApi::class.java)
        feedApi.deleteFeed(feedId).data()
    }

    suspend fun visibleUpdate(map: Map<String, String>) {
        val feedApi = RetrofitUtil.create(FeedActionApi::class.java)
        feedApi.updateVisibility(map).data()
    }

    suspend fun notifyShow(id: String, time: Int) {
        val feedApi = RetrofitUtil.create(FeedApi::class.java)

        feedApi.notifyFeedShown(id, time, loadSource().source)
    }

    suspend fun requestSimpleMemories(): SimpleMemoryResp {
        val feedApi = RetrofitUtil.create(FeedApi::class.java)
        // Falls back to a new SimpleMemoryResp when data() yields null, so callers always get an
        // object.
        return feedApi.memoryIndex().data()?:SimpleMemoryResp()
    }

    suspend fun getUserInfo() {
        val userApi = RetrofitUtil.create(UserApi::class.java)
        // With no profile data the method returns before writing storage or posting any event.
        val it: JsonElement = userApi.getProfile().data()?:return
        val text = it.toString()
        val loginModel = Gson().fromJson(text, LoginModel::class.java)
        val userModel = loginModel?.userinfo

        // Name, avatar and school are stored only when both name and avatar are non-empty; the raw
        // JSON is saved and the event posted in either case.
        if (!TextUtils.isEmpty(userModel?.name) && !TextUtils.isEmpty(userModel?.avatar)) {
            KvFacade.putGlobal("user_name", userModel?.name)
            KvFacade.putGlobal("user_avatar", userModel?.avatar)
            // School fields go through the imported put helper rather than KvFacade.putGlobal.
            put("user_school_name", userModel?.school?.name.stringOrDefault())
            put("user_school_id", userModel?.school?.id.stringOrDefault())
        }
        UserHelper.INSTANCE.saveUserJson(text)
        EventBus.getDefault().post(UserInfoRefreshEvent())
        return
    }

    /**
     * Builds one DownloadRequest per qualifying item, with the item id as fileParentName, and
     * enqueues them all in one call, even when none qualify. The three checks are separate ifs, so
     * an item matching more than one type adds more than one request. Example: a CommonFeedTheme
     * whose PhotoModel has type 2, id "a" and video "v" yields one request with fileParentName "a"
     * and url "v".
     */
    fun uploadFeedMedia(feeds: List<FeedSource<*>>) {
        val themes = arrayListOf<DownloadRequest>()
        feeds.forEach {
            if (it is CommonFeedTheme) {
                // The source must be a PhotoModel or null; any other type makes this cast throw.
                val source = it.source as PhotoModel?
                if (source != null && source.type == 2) {
                    if (!source.id.isNullOrEmpty() && !source.video.isNullOrEmpty()) {
                        val request = DownloadRequest()
                        request.fileParentName = source.id.stringOrDefault()
                        request.url = source.video.stringOrDefault()
                        themes.add(request)
                    }
                }
            }

            if (it is DonutFeedTheme) {
                // Donut items are checked on mediaType and videoUrl instead of type and video.
                val source = it.source as DonutFeedSource?
                if (source != null && source.mediaType == 2) {
                    if (!source.id.isNullOrEmpty() && !source.videoUrl.isNullOrEmpty()) {
                        val request = DownloadRequest()
                        request.fileParentName = source.id.stringOrDefault()
                        request.url = source.videoUrl.stringOrDefault()
                        themes.add(request)
                    }
                }
            }

            if (it is PhotoThemeSource) {
                // PhotoThemeSource items qualify on type 3 and download the audio URL instead of a
                // video.
                val source = it.source as PhotoModel?
                if (source != null && source.type == 3) {
                    if (!source.id.isNullOrEmpty() && !source.audio.isNullOrEmpty()) {
                        val request = DownloadRequest()
                        request.fileParentName = source.id.stringOrDefault()
                        request.url = source.audio.stringOrDefault()
                        themes.add(request)
                    }
                }
            }
        }

        VideoDownloadManager.instance.value.enqueue(themes, null)
    }
}
