/*
 * Turns a captured file into a publish task, loads the home index configuration and spreads it
 * across storage, events and popups, and runs a synchronous publish that reports back through a
 * callback. publishFile builds a PublishBean, queues it with PublishManager, posts it on EventBus
 * and puts a feed entry at the front of ThemeCacheStore before posting BeautyEvent.
 * fetchInviteFriendCount builds query parameters, calls getHomeIndex, writes the response into
 * homeIndexData, KvStore, KvFacade, Prefs and several static holders, and then switches to the
 * main thread to adjust the live countdown timer. The companion coldStartFlag is shared state: the
 * first home request of the process sends 1, and every later request sends 0. publishFileSync runs
 * five interceptors in a fixed order and reports on the main thread.
 */
package app.camera.action

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.album.ThemeCacheStore
import app.audio.SpeakerGuideHolder
import app.base.BaseViewModel
import app.common2.showFriendsUpgrade
import app.di.RetrofitUtil
import app.dialog.queue.DialogDispatcher
import app.dialog.queue.PopupManager
import app.dialog.queue.PopupType
import app.dialog.queue.PriorityDialog
import app.feed.FeedType
import app.feed.chain.Interceptor
import app.feed.chain.InterceptorChain
import app.feed.event.BeautyEvent
import app.feed.event.FlagEvent
import app.feed.event.RoomEvent
import app.feed2.InteractionModel
import app.live.LiveCountdownTimer
import app.live.LiveHelper
import app.live.LiveModel
import app.mk.session.FileSaver
import app.publish.PublishManager
import app.publish.PublishRepository
import app.publish.PublishRequest
import app.publish.PublishResponse
import app.publish.interceptor.PublishRequestInterceptor
import app.publish.interceptor.PublishResultInterceptor
import app.publish.interceptor.ShareGuideInterceptor
import app.publish.interceptor.SpamCheckInterceptor
import app.publish.interceptor.UploadFileInterceptor
import app.share.startup.StartupTask
import app.storage.kv.KvFacade
import app.common.kit.storage.kv.KvStore
import app.common.coroutine.AppDispatchers
import app.util.FileNameUtil
import app.util.process.ProcessNames
import app.common.StringUtils
import app.util2.PhotoWidgetUpdater
import app.util2.Prefs
import com.pelrotia.tietie.util.intOrDefault
import app.util2.buildPresentPageJson
import app.util2.stringOrDefault
import app.widget.helper.DeviceFlags
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.pelrotia.tietie.album.ReplyFeedData
import com.pelrotia.tietie.camera.HomeIndexModel
import com.pelrotia.tietie.camera.speak.SpeakerActivity
import com.pelrotia.tietie.single.EmojiModel
import com.pelrotia.tietie.upload.PublishBean
import com.pelrotia.tietie.upload.PublishResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File

class CameraViewModel2 : BaseViewModel() {

    // 数据仓库（懒加载）
    private val cameraRepo by lazy { CameraModelFactory() }

    // ---------------- 核心 LiveData 定义 ----------------

    // 首页全量数据
    val homeIndexData: MutableLiveData<HomeIndexModel> = MutableLiveData()

    // 刷新信号
    val refreshSignal: MutableLiveData<Any> = MutableLiveData()

    // ----------------------------------------------------

    fun publishFile(
        path: String,
        releaseType: Int,
        duration: Float = 0.0f,
        ids: String = "",
        source: String = "",
        predict_info: String = "",
        extraParams: Map<String, String> = mutableMapOf(),
        originParams: Map<String, String> = mutableMapOf()
    ) {
        // When no file exists at the path, the method does nothing at all: no task is saved and no
        // event is posted.
        val file = File(path)
        if (file.exists()) {
            val bean = PublishBean()
            bean.name = file.name
            bean.filePath = path
            bean.fileType = releaseType
            bean.releaseState = FeedType.UPLOAD_FILE
            bean.ids = ids
            // The release id comes only from the file name, not the full path, so the same name in
            // two folders yields the same releaseId and also the same savePending key below.
            bean.releaseId = FileNameUtil.getMD5(bean.name)

            // 引用信息和表情从原始参数中取出，不再随参数上传
            val origin = originParams.toMutableMap()
            // quote_info and emoji are parsed into typed fields and removed from the copy origin,
            // so the caller's originParams map is not changed and only the remaining entries go
            // into bean.originParams.
            val quoteInfo = originParams["quote_info"]
            if (!TextUtils.isEmpty(quoteInfo)) {
                bean.quoteInfo = Gson().fromJson(quoteInfo, ReplyFeedData::class.java)
                origin.remove("quote_info")
            }
            val emoji = origin["emoji"]
            if (!TextUtils.isEmpty(emoji)) {
                bean.emojiInfo = Gson().fromJson(emoji, EmojiModel::class.java)
                origin.remove("emoji")
            }
            // The duration is read from the file only for releaseType 2 when the caller passed
            // exactly 0.0f; for example, type 2 with 0.0f reads the file, while type 2 with 3.5f
            // or type 1 with 0.0f keeps the given value.
            bean.duration = if (releaseType == 2 && duration == 0.0f) {
                FileSaver.getVideoDuration(path)
            } else {
                duration
            }
            bean.source = source
            bean.predict_info = predict_info
            bean.extraParams = extraParams
            bean.originParams = origin

            // 保存待发布任务
            PublishManager.INSTANCE.value.apply {
                // The bean is stored as pending before resumePending is called, so it is already
                // in the pending set when processing resumes.
                savePending(bean.name, bean)
                resumePending()
            }
            // Posts the bean itself, so subscribers that take a PublishBean see the new task
            // before the local list is updated.
            EventBus.getDefault().post(bean)

            // 把待发布内容插到本地列表最前面
            val theme = bean.toImFeed()
            // Inserting at index 0 makes the pending item the first entry of the cached list;
            // saveThemes persists the list after the change.
            ThemeCacheStore.cachedThemes.add(0, theme)
            ThemeCacheStore.INSTANCE.saveThemes()

            // 通知 UI 刷新
            EventBus.getDefault().post(BeautyEvent())
        }
    }

    fun fetchInviteFriendCount(liveModel: LiveModel, mode: String) {
        // Everything below runs inside launchApi, including the suspending network call and the
        // later withContext switch to the main thread.
        launchApi {
            // 1. 构建请求参数
            val params = mutableMapOf<String, String>()
            // An empty source is sent as "other"; homeTransfer is sent only when it is non-empty.
            params["source"] = if (liveModel.source.isEmpty()) "other" else liveModel.source
            params["sourceFeed"] = liveModel.feedId
            params["sourceUser"] = liveModel.remoteId
            if (liveModel.homeTransfer.isNotEmpty()) {
                params["homeTransfer"] = liveModel.homeTransfer
            }
            params["start_method"] = mode
            params["vivo_support"] = if (DeviceFlags.isVivoSupported()) "1" else "0"

            // 小米小组件支持情况只查询一次
            val miuiWidgetSupported = if (DeviceFlags.checked) {
                DeviceFlags.miuiSupported
            } else {
                // checked is set before the content provider call, so even a query that throws is
                // not repeated; a null bundle or any exception caches false in miuiSupported.
                DeviceFlags.checked = true
                val uri = Uri.parse("content://com.miui.personalassistant.widget.external")
                var supported: Boolean
                try {
                    val bundle = ProcessNames.appContext.contentResolver.call(
                        uri,
                        "isMiuiWidgetSupported",
                        null,
                        null
                    )
                    supported = if (bundle == null) false else bundle.getBoolean("isMiuiWidgetSupported")
                } catch (e: Exception) {
                    e.printStackTrace()
                    supported = false
                }
                DeviceFlags.miuiSupported = supported
                supported
            }
            params["xiaomi_support"] = if (miuiWidgetSupported) "1" else "0"
            params["hasWidget"] =
                if (PhotoWidgetUpdater.getWidgetCount() > 0) "1" else "0"

            // firstInstall is "1" only while both keys are still true, and a key that is missing
            // counts as true; if either one is stored as false, the value is "0".
            params["firstInstall"] =
                if (!KvStore.getBoolean("is_first_request_home_index", true) ||
                    !KvStore.getBoolean("is_first_launch", true)
                ) {
                    "0"
                } else {
                    "1"
                }
            // Sends the current flag and then clears it. The companion starts at 1, so only the
            // first request after process start reports coldStart=1 unless other code sets the
            // flag again.
            params["coldStart"] = "" + coldStartFlag
            coldStartFlag = 0

            // 2. 执行网络请求
            val response = RetrofitUtil.create(TietieApi::class.java)
                .getHomeIndex(params)

            // A null data skips every store and event below, and the main-thread block also
            // returns early because data?.liveFeedModel?.unlockDate is then null.
            val data = response.data()

            // 3. 处理具体业务数据 (如果 data 不为 null)
            if (data != null) {
                // 标记首次请求已完成
                KvFacade.putGlobal("is_first_request_home_index", false)

                // 处理群组创建开关
                val canCreateEnabled = (data.imConfig?.canCreate_enabled).intOrDefault()
                KvStore.put("KEY_CREATE_GROUP_ENABLE", canCreateEnabled)

                // 更新主页数据观察者
                homeIndexData.postValue(data)

                // Stored as a boolean, true only when hitPublishWord equals 1.
                KvFacade.putGlobal("IN_AUTO_SHOW_EDIT_TEXT_EXT", data.hitPublishWord == 1)

                // 更新上传限制
                StartupTask.duration = data.uploadAlbumTimeLimit

                // 保存好友数量
                Prefs.instance.saveUserFriendCount(data.friendsCount)
                // 保存上传好友阈值
                KvStore.put("upload_album_friend_min", data.uploadAlbumFriendMin)
                // Set to true on every response that carries data, whatever its values are.
                Prefs.isUploading = true

                // 针对学校业务逻辑处理
                Prefs.isReady = data.school?.popOn == 1
                // The school id is written only when it is non-empty, so an empty value keeps the
                // previously stored id, while school_pop_on and school_switch_on are overwritten
                // on every response.
                if (StringUtils.isNotEmpty(data.school?.school)) {
                    KvStore.put("user_school_id", data.school?.school)
                }
                KvStore.put("school_pop_on", data.school?.popOn == 1)
                KvFacade.putGlobal("school_switch_on", data.school?.switchOn == 1)

                // 服务端时间更新时刷新互动状态
                val currentMillis = response.timesec
                val interactionModel = data.newFeedInteract

                // The stored interaction state is replaced only when the server time is strictly
                // newer. For example, with a stored timesec of 1000, a response of 1000 changes
                // nothing and posts no RoomEvent, while 1001 replaces it and posts one.
                if (currentMillis > Prefs.placeholderRange.timesec) {
                    Prefs.placeholderRange = InteractionModel(currentMillis, interactionModel)
                    EventBus.getDefault().post(RoomEvent())
                }

                // A null speakerGuide leaves the previously held guide in place.
                if (data.speakerGuide != null) {
                    SpeakerGuideHolder.guide = data.speakerGuide
                }

                if (data.friendsUpgradePop != null) {
                    showFriendsUpgrade(data.friendsUpgradePop)
                    MDLog.d("testDialog", "home/index  friendsUpgradePop return ")
                }

                // 校园奖励弹窗
                if (data.schoolRewardPop != null) {
                    // The popup URL configured for SCHOOL_AWARD is combined with the payload
                    // serialized as JSON and a height of 500, then queued with that type's
                    // priority.
                    val presentUrl = PopupManager.popupUrls.get(PopupType.SCHOOL_AWARD).stringOrDefault()
                    val awardJson = Gson().toJson(data.schoolRewardPop)
                    val finalUrl = buildPresentPageJson(presentUrl, height = 500, extraInitMapStr = awardJson)
                    MDLog.d("testAwardGoto", finalUrl)
                    DialogDispatcher.enqueue(
                        PriorityDialog(
                            PopupType.SCHOOL_AWARD.priority,
                            PopupType.SCHOOL_AWARD.type,
                            null, finalUrl, 4
                        )
                    )
                }
                // 校园引导弹窗
                if (data.schoolGuidePop != null) {
                    // Same steps as the award popup, using the SCHOOL_GUIDE_FRIEND_ADD URL and
                    // priority with the guide payload.
                    val presentUrl = PopupManager.popupUrls.get(PopupType.SCHOOL_GUIDE_FRIEND_ADD).stringOrDefault()
                    val guideJson = Gson().toJson(data.schoolGuidePop)
                    val finalUrl = buildPresentPageJson(presentUrl, height = 500, extraInitMapStr = guideJson)
                    DialogDispatcher.enqueue(
                        PriorityDialog(
                            PopupType.SCHOOL_GUIDE_FRIEND_ADD.priority,
                            PopupType.SCHOOL_GUIDE_FRIEND_ADD.type,
                            null, finalUrl, 4
                        )
                    )
                }

                // Both invite keys are written only when inviteConfig is present; otherwise the
                // old values remain.
                data.inviteConfig?.let { config ->
                    // 保存邀请原因开关
                    val reasonOn = config.reasonOn.intOrDefault()
                    KvStore.put("invite_reason_on", reasonOn)
                    KvStore.put("invite_reason_default", config.reasonDefault.stringOrDefault())
                }
                // 更新小组件引导实验状态
                KvStore.put("inWidgetExp", (data.widgetGuideExp == 1))

                EventBus.getDefault().post(FlagEvent(data.audioUnread.intOrDefault() == 1))
                // 保存语音消息相关配置
                SpeakerActivity.audioConfig = data.audioConfig
                // The audio switch is true exactly when the response carried an audioConfig.
                KvFacade.putGlobal("kv_camera_audio_switch", SpeakerActivity.audioConfig != null)
            }

            // 在主线程根据直播解锁信息刷新倒计时
            withContext(Dispatchers.Main) {
                // The timer work runs on the main thread; when unlockDate is empty,
                // LiveHelper.liveFeedModel is left unchanged as well.
                if (TextUtils.isEmpty(data?.liveFeedModel?.unlockDate)) return@withContext

                val liveFeedModel = data?.liveFeedModel
                LiveHelper.liveFeedModel = liveFeedModel
                if (liveFeedModel != null) {
                    if (LiveHelper.remainingMillis != 0L) {
                        // Compares milliseconds and restarts only when the server's remaining time
                        // is more than 2 ms above the local one. For example, leftSeconds 60
                        // against a remaining 58000 gives a difference of 2000, so a 60000 ms
                        // timer starts; if remaining is already 60000, the difference is 0 and the
                        // timer keeps running.
                        if ((liveFeedModel.leftSeconds * 1000L - LiveHelper.remainingMillis) > 2) {
                            // If leftSeconds is 0, the running timer is cancelled but the field
                            // still holds it, so the null check below does not create a new one.
                            LiveHelper.timer?.cancel()
                            if (liveFeedModel.leftSeconds > 0) {
                                LiveHelper.timer?.cancel()
                                LiveHelper.timer = LiveCountdownTimer(liveFeedModel.leftSeconds * 1000)
                                LiveHelper.timer?.start()
                            }
                        }

                    }
                    // Creates the first timer when none exists yet and time remains, for example
                    // on the first response that has a liveFeedModel.
                    if (LiveHelper.timer == null && liveFeedModel.leftSeconds > 0) {
                        LiveHelper.timer?.cancel()
                        LiveHelper.timer = LiveCountdownTimer(liveFeedModel.leftSeconds * 1000)
                        LiveHelper.timer?.start()
                    }

                }
            }
        }
    }

    companion object {
        @JvmField var coldStartFlag = 1
    }

    /**
     * 同步发布：经拦截器链发布后回调结果
     */
    fun publishFileSync(
        path: String,
        releaseType: Int,
        ids: String,
        originParams: Map<String, String>,
        source: String,
        extraParams: Map<String, String>,
        callback: ((Boolean, PublishResult?) -> Unit)?
    ) {
        val file = File(path)

        // A missing file is reported right away on the calling thread as (false, null), without
        // starting a coroutine.
        if (!file.exists()) {
            callback?.invoke(false, null)
            return
        }

        val bean = PublishBean()
        bean.name = file.name
        bean.filePath = path
        bean.fileType = releaseType
        bean.ids = ids
        bean.releaseId = FileNameUtil.getMD5(bean.name)
        bean.source = source
        bean.extraParams = extraParams
        bean.originParams = originParams
        // Unlike publishFile, the duration is read for every type 2 file, and quote_info and emoji
        // stay inside originParams as they are.
        if (releaseType == 2) {
            bean.duration = FileSaver.getVideoDuration(path)
        }
        // The interceptors run in a fixed order: upload, spam check, request, result, share guide.
        // The first one is called directly with a chain that starts at index 1. Success posts
        // BeautyEvent and calls back (true, result) on the main thread, even when the response or
        // result is null. Any failure reported to onErrorCallback is answered with (false, null),
        // also on the main thread.
        launchApiWithOptions(block = {
            val interceptors = ArrayList<Interceptor<Any?, Any?>>()
            interceptors.add(UploadFileInterceptor())
            interceptors.add(SpamCheckInterceptor())
            interceptors.add(PublishRequestInterceptor())
            interceptors.add(PublishResultInterceptor())
            interceptors.add(ShareGuideInterceptor())
            val request = PublishRequest(PublishManager.INSTANCE.value.repository.value as PublishRepository, bean, "type_publish_sync")
            request.publishType = "type_publish_sync"
            if (interceptors.size <= 0) {
                throw AssertionError()
            }
            // 从第一个拦截器开始依次执行
            val response = interceptors[0].intercept(InterceptorChain(1, interceptors, request)) as PublishResponse?
            val result = response?.result

            CoroutineScope(AppDispatchers.main()).launch {

                //  发射全局刷新事件
                EventBus.getDefault().post(BeautyEvent())

                //  执行回调逻辑
                callback?.invoke(true, result)
            }
        }, onErrorCallback = {
            CoroutineScope(AppDispatchers.main()).launch {
                //  执行回调逻辑
                callback?.invoke(false, null)
            }
        })

    }


}
