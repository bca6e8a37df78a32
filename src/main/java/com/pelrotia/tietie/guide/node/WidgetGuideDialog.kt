/*
 * Runs a bottom-sheet guide that plays guide videos in a pager and leads the user to add a
 * home-screen widget. The companion's show uses currentLogSource as a gate so a second dialog is
 * not opened while one is pending. initView sets guideShown, builds the indicator row and a padded
 * video pager, queues the video downloads, asks the launcher to pin a widget and registers for
 * SeatEvent. Tapping the title tracks a click, may start a picture-in-picture video activity, then
 * goes home and dismisses. onDestroyView clears the shared companion state and, unless that path
 * ran, dispatches queued dialogs.
 */
package com.pelrotia.tietie.guide.node

import android.app.Activity
import android.app.AppOpsManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.lifecycle.TopActivityTracker
import app.util.FileNameUtil
import app.common.context.AppContextHolder
import app.dialog.queue.DialogDispatcher
import app.feed.event.SeatEvent
import app.guide.node.GuidePageChangeListener
import app.guide.node.item.GuideVideoAdapter
import app.guide.node.item.IndicatorItemModel
import app.list.ChatAdapter2
import app.login.UserKt
import app.common2.AppUtilsKt
import app.lua.view.thread.BackgroundExecutor
import app.storage.kv.KvFacade
import app.storage.kv.DataStoreStorageKt
import app.ui.binding.RecyclerPagerBinding
import app.util2.EventTracker
import app.util2.PhotoWidgetUpdater
import app.util2.Prefs
import app.util2.dismissSafely
import app.util2.openLuaPresentLogged
import app.util2.showDialogSafely
import app.util2.stringOrDefault
import app.videodownload.DownloadRequest
import app.videodownload.VideoDownloadManager
import com.galravan.mdlog.MDLog
import androidx.core.content.ContextCompat
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseBottomSheetFragment
import com.pelrotia.tietie.guide.node.itemmodel.GuideVideoFragment.GuideVideoData
import com.pelrotia.tietie.guide.pip.VideoGuideActivity
import com.pelrotia.tietie.widget.PhotoAppWidgetSmall
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers

class WidgetGuideDialog : BaseBottomSheetFragment<RecyclerPagerBinding>() {

    val logTag = "WidgetGuideNode"
    var logSource = ""
    @JvmField
    var indicatorAdapter: ChatAdapter2? = null
    var pagerAdapter: GuideVideoAdapter? = null
    @JvmField
    var currentPage = 0
    /**
     * Set by onAddWidgetClick just before it dismisses the dialog. onDestroyView reads it to
     * decide whether queued dialogs are dispatched.
     */
    var pipStarted = false

    /**
     * Clearing currentLogSource and guideShown here reopens the gate in show, so a later call can
     * create a new dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.currentPage = 0
        indicatorAdapter = null
        pagerAdapter = null
        EventBus.getDefault().unregister(this)
        currentLogSource = null
        guideShown = false
        // pipStarted is read before the queue flag is changed. When it is true,
        // DialogDispatcher.dispatchAll is not called from here.
        val shouldResume = !pipStarted
        AppUtilsKt.setFlagDefault(DialogDispatcher.priorityQueue, false, 1, null)
        if (shouldResume) {
            DialogDispatcher.dispatchAll()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoComplete(event: SeatEvent) {
        viewBinding.pager.setCurrentItem(viewBinding.pager.currentItem + 1, true)
    }

    override fun initView() {
        // An empty logSource also counts as "home_page" through logSourceOrDefault, so such a
        // dialog resumes DialogDispatcher before anything else is built.
        when (logSourceOrDefault()) {
            "home_page" -> DialogDispatcher.resume()
        }
        // While guideShown is true, the delayed resetLogSource leaves currentLogSource alone,
        // which keeps show from opening a second dialog.
        guideShown = true
        val videos = UserKt.getGuideVideos()
        // 初始化Indicator
        if (videos.size > 1) {
            indicatorAdapter = ChatAdapter2()
            viewBinding.recyclerView.adapter = indicatorAdapter
            viewBinding.recyclerView.layoutManager =
                LinearLayoutManager(
                    viewBinding.recyclerView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            val indicatorItems = mutableListOf<IndicatorItemModel>()
            // Each video gets one indicator item, and only the first is marked true. For example,
            // three videos give true, false, false.
            for (i in videos.indices) {
                indicatorItems.add(IndicatorItemModel(i == 0))
            }
            indicatorAdapter?.setItems(indicatorItems)
            currentPage = 0
        }

        // 隐藏or显示RecyclerView
        viewBinding.recyclerView.visibility =
            if (videos.size > 1) View.VISIBLE else View.GONE

        // 初始化PagerAdapter
        pagerAdapter = GuideVideoAdapter(this)
        viewBinding.pager.adapter = pagerAdapter

        // With saving disabled, the pager does not restore a page position saved from an earlier
        // state onto the list built below.
        viewBinding.pager.isSaveEnabled = false
        // init pager
        val remoteVideos = UserKt.getGuideVideos()
        if (remoteVideos.isNotEmpty()) {
            // Each video is queued for download under the MD5 of its own URL string, so the same
            // URL always maps to the same file name.
            val videoList = mutableListOf<DownloadRequest>()
            remoteVideos.forEach { video ->
                videoList.add(
                    DownloadRequest(
                        video.video.stringOrDefault(),
                        FileNameUtil.getMD5(video.video.stringOrDefault())
                    )
                )
            }
            VideoDownloadManager.instance.value
                .enqueue(videoList, null)

            val dataList = mutableListOf<GuideVideoData>()
            // Real entries have the third flag set to false. The fourth flag is true only when
            // there is exactly one video.
            remoteVideos.forEachIndexed { _, resVideo ->
                dataList.add(
                    GuideVideoData(
                        resVideo.title.stringOrDefault(),
                        resVideo.video.stringOrDefault(),
                        false,
                        remoteVideos.size == 1
                    )
                )
            }
            // With several videos the list is padded: a copy of the last video goes in front and a
            // copy of the first at the end, both flagged true. For videos A, B, C the pages are
            // C', A, B, C, A', so the real videos sit at positions 1 to size.
            if (remoteVideos.size > 1) {
                val firstVideo =
                    remoteVideos.first()
                val lastVideo =
                    remoteVideos.last()
                dataList.add(
                    0,
                    GuideVideoData(
                        lastVideo.title.stringOrDefault(),
                        lastVideo.video.stringOrDefault(),
                        true,
                        false
                    )
                )
                dataList.add(
                    GuideVideoData(
                        firstVideo.title.stringOrDefault(),
                        firstVideo.video.stringOrDefault(),
                        true,
                        false
                    )
                )
                viewBinding.pager.registerOnPageChangeCallback(
                    GuidePageChangeListener(
                        this,
                        dataList, remoteVideos
                    )
                )
            }
            // The adapter's existing list is replaced in place and then fully refreshed.
            pagerAdapter?.let {
                it.items.clear()
                it.items.addAll(dataList)
                it.notifyDataSetChanged()
            }
            // Page 1 is the first real video, which skips the leading copy. A single video has no
            // padding, so it starts at page 0.
            if (remoteVideos.size > 1) {
                setVideoPage(1)
            } else
                setVideoPage(0)
        }

        viewBinding.subtitleText.setOnClickListener {
            openInstallGuide(this, it)
        }
        viewBinding.pager.let {
            // ViewPager2 holds an inner RecyclerView as a child. Turning off its nested scrolling
            // stops its drags from being passed as nested scrolls to parents such as the bottom
            // sheet, and overscroll effects are also disabled.
            val rv = it.children.firstOrNull { c -> c is RecyclerView } as? RecyclerView
            rv?.let { rvv ->
                rvv.isNestedScrollingEnabled = false
                rvv.overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
        viewBinding.titleText.setOnClickListener {
            onAddWidgetClick(this, it)
        }
        // Posting runs the pin request after the current main-thread work, once the title view is
        // attached. requestPinWidget still does nothing when no activity is resumed.
        viewBinding.titleText.post {
            requestPinWidget()
        }

        MDLog.d(logTag, " logSource: ${logSourceOrDefault()}")
        val params = mapOf("source" to logSourceOrDefault())
        // Tracking failures are printed and ignored, so EventBus registration and the timestamp
        // below still run.
        try {
            if (params.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in params) {
                    json.put(key, value)
                }
            }
            EventTracker.instance.track("add_widget_pageshow", params, false)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Registration comes after the pager has its items, so a SeatEvent always advances a
        // populated pager.
        EventBus.getDefault().register(this)

        // Only home-page opens, including those with an empty logSource, store the current time
        // under the global key.
        if (logSourceOrDefault() == "home_page") {
            KvFacade.putGlobal("widget_guide_last_time", System.currentTimeMillis())
        }
    }

    companion object {
        /**
         * 当前展示的弹窗的日志来源，展示消失后自动变为null。
         * 用于避免连续触发导致的重复展示
         */
        @JvmField
        var currentLogSource: String? = null

        /**
         * True from initView until onDestroyView. resetLogSource clears currentLogSource only
         * while this is false.
         */
        var guideShown = false

        /**
         * 从非主页来的
         */
        @JvmField
        var fromNonHomeSource: Boolean = false

        /**
         * Tracks the click first. If the fragment's context is not an Activity, that is all that
         * happens.
         */
        fun onAddWidgetClick(fragment: WidgetGuideDialog, view: View) {
            val params = mapOf("source" to fragment.logSourceOrDefault())
            try {
                if (params.isNotEmpty()) {
                    val json = JSONObject()
                    for ((key, value) in params) {
                        json.put(key, value)
                    }
                }
                EventTracker.instance.track("add_widget_click", params, false)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            if(fragment.context !is Activity){
                return
            }
            val dialog = fragment
            try {
                // The URL is read only when the pager's current index lies inside the adapter's
                // list. Otherwise it is null, and no video activity is started.
                val curAdapter = dialog.pagerAdapter
                val videoUrl: String? =
                    if (curAdapter != null) {
                        val curIndex = dialog.viewBinding.pager.currentItem
                        if (curIndex in 0..curAdapter.items.lastIndex) {
                            curAdapter.items[curIndex]?.video
                        } else null
                    } else null
                val url = videoUrl.stringOrDefault()
                // A video activity starts only with a non-empty URL and an allowed PiP op.
                // hasPipPermission also returns false once any widget exists.
                if (url.isNotEmpty() && dialog.hasPipPermission()) {
                    val intent = Intent(dialog.context, VideoGuideActivity::class.java)
                    intent.putExtra("key_video_src", url)
                    dialog.startActivity(intent)
                }
                // With PiP allowed, going home waits 800 ms after the video activity starts;
                // otherwise it happens at once. pipStarted is set before dismissal so that
                // onDestroyView skips dispatching queued dialogs.
                dialog.lifecycleScope.launch(Dispatchers.IO) {
                    if (dialog.hasPipPermission()) {
                        delay(800L)
                    }
                    withContext(Dispatchers.Main) {
                        dialog.pipStarted = true
                        PhotoWidgetUpdater.goToHome(dialog.context as Activity)
                        dialog.dismissSafely()
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Asks the launcher to pin the small photo widget only when an activity is resumed and no
         * widget exists yet. The broadcast PendingIntent uses request code 0 and is immutable. An
         * unsupported launcher or any exception leaves this as a no-op.
         */
        fun requestPinWidget() {
            // 请求添加桌面小部件
            if (TopActivityTracker.currentResumedActivity != null) {
                if (PhotoWidgetUpdater.getWidgetCount() <= 0) {
                    try {
                        val context = AppContextHolder.appContext
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        val myProvider = ComponentName(context, PhotoAppWidgetSmall::class.java)
                        val pin = Intent("action.pin.widget")
                        if (appWidgetManager.isRequestPinAppWidgetSupported) {
                            appWidgetManager.requestPinAppWidget(
                                myProvider, null,
                                PendingIntent.getBroadcast(
                                    context, 0, pin,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )
                            );
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

        /**
         * The host gets a "test-" prefix only when the stored environment value is 1. Any other
         * value, including the default 0, uses the plain host.
         */
        fun openInstallGuide(fragment: WidgetGuideDialog, view: View) {
            openLuaPresentLogged(
                fragment.requireContext(),
                "https://${
                    when (
                        DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0)
                    ) {
                        1 -> "test-"
                        else -> ""
                    }
                }m.app.example/fep/lua/LuaProject/WidgetInstallType/v-/1.x/sources/indexMua.lua?_bid=1003634"
            )
        }

        fun show(manager: FragmentManager?, logSource: String) {
            // Does nothing when the manager is null or currentLogSource is already set, so
            // repeated calls before the gate is cleared are ignored.
            if (manager != null && currentLogSource == null) {
                currentLogSource = logSource
                val createDialog = WidgetGuideDialog()
                createDialog.logSource = logSource
                createDialog.showDialogSafely(
                    manager, "WidgetGuideDialog"
                )

                // Any source other than "home_page" sets fromNonHomeSource. Nothing here sets it
                // back to false.
                if (logSource != "home_page") {
                    fromNonHomeSource = true
                }

                Prefs.isMuted = false

                // After 2000 ms, resetLogSource clears the gate if initView never set guideShown,
                // so a show that did not appear does not block later calls.
                BackgroundExecutor.postDelayed(
                    "「***LuaProjectManager***」",
                    ::resetLogSource, 2000L
                )
            }
        }

        private fun resetLogSource() {
            if (currentLogSource != null && !guideShown) {
                currentLogSource = null
            }
        }
    }

    /**
     * Jumps to the page without animation unless smoothScroll is passed.
     */
    fun setVideoPage(pos: Int, smoothScroll: Boolean = false) {
        MDLog.d("testVideo", "setVideoPage, pos: $pos")
        viewBinding.pager.setCurrentItem(pos, smoothScroll)
    }

    /**
     * The layout is inflated against the container without attaching. The root must be a
     * ConstraintLayout, and it is passed to the binding twice.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerPagerBinding {
        val view = inflater.inflate(R.layout.fragment_widget_guide, container, false)
        val layout = view as ConstraintLayout
        // Every required view must be present; the first missing one is reported by its resource name
        var missingId = R.id.rvIndicator
        val rvIndicator = view.findViewById<RecyclerView>(R.id.rvIndicator)
        if (rvIndicator != null) {
            missingId = R.id.topBar
            val topBar = view.findViewById<View>(R.id.topBar)
            if (topBar != null) {
                missingId = R.id.tvInstall
                val tvInstall = view.findViewById<TextView>(R.id.tvInstall)
                if (tvInstall != null) {
                    missingId = R.id.tvPictureGuide
                    val tvPictureGuide = view.findViewById<TextView>(R.id.tvPictureGuide)
                    if (tvPictureGuide != null) {
                        missingId = R.id.vpVideo
                        val vpVideo = view.findViewById<ViewPager2>(R.id.vpVideo)
                        if (vpVideo != null) {
                            return RecyclerPagerBinding(
                                layout, layout, rvIndicator, topBar, tvInstall, tvPictureGuide, vpVideo
                            )
                        }
                    }
                }
            }
        }
        // As in the checks above, missingId names the lookup that failed. For example, if
        // tvInstall is absent, the message reports tvInstall.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * An empty logSource is treated as "home_page". This is the case for a dialog whose logSource
     * was never set by show.
     */
    fun logSourceOrDefault(): String {
        return logSource.ifEmpty { "home_page" }
    }

    /**
     * Returns false whenever a widget already exists, before checking the app op. From API 29 the
     * unsafeCheckOpNoThrow variant is used, and older versions use checkOpNoThrow. Only
     * MODE_ALLOWED counts, and any exception leaves the result false.
     */
    fun hasPipPermission(): Boolean {
        if (PhotoWidgetUpdater.getWidgetCount() > 0) {
            return false
        }
        var hasPermission = false
        try {
            val appOpsManager = ContextCompat.getSystemService(
                AppContextHolder.appContext,
                AppOpsManager::class.java
            ) as AppOpsManager
            val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appOpsManager.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(), AppContextHolder.packageName()
                )
            } else {
                appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(), AppContextHolder.packageName()
                )
            }
            hasPermission = mode == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
        }
        MDLog.d("testVideo", "hasPermission:$hasPermission")
        return hasPermission
    }
}
