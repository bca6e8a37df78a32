/*
 * Hosts a Lua-rendered school feed inside a tab fragment, adds a native publish button and title
 * view on top of it, and keeps the bottom tab icon in step with counts and flags from both the
 * native and Lua sides. initView builds the publish button, starts loading the Lua script with
 * this fragment as its state listener, and registers with EventBus. onEvent then places the loaded
 * view, and onResult reports load failures. Two CountData records, one native and one Lua, are
 * compared by eventTime so newer data wins, and show() tells Lua to refresh when native has a
 * higher count. The EventBus registration made in initView is undone in onDestroyView.
 */
package com.pelrotia.tietie.album.school

import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import app.base.BaseBindingActivity as LuaHostActivity
import app.camera.PageSource as EntryType
import app.common.createLuaViewMaker
import app.common.extractFirstGroup
import app.config.SchoolUrls as AppConfig
import app.core.base.kv.store.KvStorage
import app.login.UserKt
import app.lua.log.LuaErrorReporter
import app.lua.view.RuntimeRegistry
import app.lua.view.loader.event.LoadEvent
import app.mls.bridge.BridgeEvent as MlnEvent
import app.mls.bridge.LoadCallback as MlnHost
import app.route.GotoRequest
import app.storage.kv.getStringIfAvailable
import app.util2.EventTracker as StatisticsHelper
import app.util2.buildPageJson
import app.util2.setThrottledClickListener
import app.util2.stringOrDefault
import common.toast.ToastUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.talvetra.mls.InitData
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.camera.CameraFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.databinding.FragmentMlnSchoolBinding
import com.pelrotia.tietie.event.ResumeEvent
import com.pelrotia.tietie.event.SchoolInteractionEvent
import com.pelrotia.tietie.event.UpdatePublishBtnEvent
import com.pelrotia.tietie.feature.SchoolConfigViewModel
import com.pelrotia.tietie.feature.guide.GuideCache
import com.pelrotia.tietie.feature.school.SchoolViewModel
import com.pelrotia.tietie.luaview.ud.view.loading.LuaViewCommonHelper
import com.pelrotia.tietie.main.BaseTabFragment
import com.pelrotia.tietie.main.MainFragment
import com.pelrotia.tietie.main.extra.WidgetFeedGuideData
import com.pelrotia.tietie.main.home.HomeFragment
import com.pelrotia.tietie.main.unread.SchoolInteract
import com.pelrotia.tietie.main.view.MainTab
import com.pelrotia.tietie.util.dpToPx as dp
import com.pelrotia.tietie.util.intOrDefault as toIntOrDefault
import com.pelrotia.tietie.util.resetRoot
import com.pelrotia.tietie.util.showToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class SchoolMLNFragment : BaseTabFragment<FragmentMlnSchoolBinding>(), MlnHost{

    /**
     * Built from luaBundleName in initView; its b field both decides whether the script loads and
     * supplies the url used in onResult's error report.
     */
    private var luaInitData: InitData? = null

    /**
     * Changed only by REFRESH_SCHOOL_TAB_RED_DOT, and only when the incoming flag differs, so
     * repeated identical flags cause no redraw.
     */
    private var hasRedDot: Boolean = false

    /**
     * When this is null, initView creates no InitData and no script is loaded.
     */
    private var luaBundleName = AppConfig.schoolLuaUrl

    /**
     * Created once in initView, added to contentContainer by show() and removed from its parent by
     * hide(), so it is attached only while the tab is shown.
     */
    private var publishButton: ImageView? = null

    /**
     * Stays false through the first show(), so the first show never sends REFRESH_SCHOOL_FEED; it
     * becomes true at the end of show().
     */
    private var loaded = false

    /**
     * 引导相关
     * */
    private var feedGuideData: WidgetFeedGuideData? = null

    /**
     * Filled by updateTabIcon with the guide icon image when feedGuideData is set.
     */
    private var guideIcon: ImageView? = null

    private var viewModel: SchoolViewModel? = null

    /**
     * Takes only the values "default" or "refresh"; updateTabIcon uses it to choose the icon while
     * the tab is visible.
     */
    private var tabType = "default"

    /**
     * Latest count and event time from the native side, or from Lua when Lua's report is at least
     * as new; its count is the badge shown on the tab.
     */
    private var nativeCount = CountData(0,0)

    /**
     * Records what the Lua page last reported or was last sent, so show() can tell whether Lua is
     * behind.
     */
    private var luaCount = CountData(0,0)

    /**
     * Fields are var so both records are updated in place rather than replaced.
     */
    data class CountData(var count: Int, var eventTime:Int)

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMlnSchoolBinding =
        FragmentMlnSchoolBinding.inflate(inflater, container, false)

    override fun initView() {
        super.initView()
        // Posted to the view's message queue, so resetRoot runs after the current initialisation
        // pass rather than during it.
        viewBinding.root.post {
            viewBinding.root.resetRoot()
        }


        // A 70x40 dp button pinned to the end and vertical centre with a 10 dp end margin; it is
        // not attached here, because show() attaches it.
        val button = ImageView(mContext).apply {
            setImageResource(R.drawable.icon_school_publish)

            layoutParams = FrameLayout.LayoutParams(dp(70), dp(40)).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                marginEnd = dp(10)
            }

            setBackgroundColor(UIUtils.getColor(R.color.bg))

            setThrottledClickListener {
                // With no school id the user is only prompted to fill in a school; otherwise the
                // release page opens.
                if (TextUtils.isEmpty(UserKt.getSchoolId("", 0))) {
                    showToast(mContext, mapOf("toast" to "填写学校就能发到校园啦",
                        "source" to "school_feed_publish_click"))
                } else {
                    // Walks MainFragment → HomeFragment → CameraFragment → SingleCameraFragment;
                    // if any level is missing the result is null and propDataJson falls back to an
                    // empty string.
                    val fragment = activity?.supportFragmentManager?.fragments?.find { it is MainFragment }?.childFragmentManager?.fragments?.find {
                        it is HomeFragment
                    }?.childFragmentManager?.fragments?.find {
                        it is CameraFragment
                    }?.childFragmentManager?.fragments?.find {
                        it is SingleCameraFragment
                    }
                    val propData = (fragment as? SingleCameraFragment)?.specialPropViewModel?.propDialogData?.value
                    val propDataJson = if (propData != null) {
                        Gson().toJson(propData)
                    } else ""

                    val source = EntryType.SCHOOL.source
                    GotoRequest.GotoExecutor(buildPageJson(
                        "SchoolReleasePage",
                        mapOf(
                            "source" to source,
                            "specialPropJson" to  propDataJson
                        )
                    ), context).execute()
                }
                // Runs on both branches; runCatching keeps an analytics failure from breaking the
                // click.
                runCatching {
                    AbstractGrowingIO.getInstance().track("school_publish_click")
                    StatisticsHelper.instance.track("school_publish_click", emptyMap(), false)
                }
            }
        }
        // Shows the gray icon until a school id exists; onUpdateSchoolPublishBtnEvent re-evaluates
        // this later.
        updatePublishIcon(button)
        publishButton = button
        // The script loads only when InitData.b is non-null; registering this fragment as state
        // listener routes load callbacks to onEvent and onResult, and a null b shows an upgrade
        // toast instead.
        luaBundleName?.let {
            luaInitData = InitData(it)
            luaInitData?.let { initData ->
                initData.b?.let {
                    createLuaViewMaker(initData).run {
                        setStateListener(this@SchoolMLNFragment)
                        loadScript()
                    }
                } ?: run {
                    ToastUtil.show("当前版本不支持此功能，请检查升级", Toast.LENGTH_SHORT)
                }
            }
        }
        (activity as? LuaHostActivity)?.let { host ->
            LuaViewCommonHelper().attach(host)
        }
        // Must stay paired with the unregister in onDestroyView, or events keep reaching a
        // fragment whose views are gone.
        EventBus.getDefault().register(this)

        // Fills its parent with a 5 dp margin and 2 dp padding on a white rounded background; it
        // is kept for updateTabIcon, not attached here.
        val guideIcon = ImageView(mContext).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                val margin = dp(5)
                setMargins(margin, margin, margin, margin)
            }

            setBackgroundResource(R.drawable.bg_white_corner_10)

            setPadding(dp(2), dp(2), dp(2), dp(2))
        }

        this.guideIcon = guideIcon
        updateTabIcon()
    }

    /**
     * Single-line, ellipsized title with 100 dp side margins; an empty stored school name falls
     * back to "校园", the same fallback used by SCHOOL_UPDATE_COMPLETE and
     * onUpdateSchoolPublishBtnEvent.
     */
    override fun createContentView(): View {
        val tv = TextView(mContext).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1).apply {
                leftMargin = dp(100)
                rightMargin = dp(100)
            }
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(16).toFloat())
            setTextColor(UIUtils.getColor(R.color.white))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END

            val name = getStringIfAvailable("user_school_name", "").stringOrDefault()
            text = if (name.isEmpty()) {
                "校园"
            } else {
                name
            }
        }
        return tv
    }

    private fun updatePublishIcon(button: ImageView) {
        button.setImageResource(
            if (TextUtils.isEmpty(UserKt.getSchoolId("", 0))) R.drawable.icon_school_publish_gray
            else R.drawable.icon_school_publish
        )
    }

    /**
     * The selected or refresh icon is used only while visible: for example, visible with tabType
     * "refresh" gives ic_school_refresh, and any hidden state gives icon_school_unselect; the
     * badge count is nativeCount.count.
     */
    private fun updateTabIcon() {
        val count = nativeCount.count
        mainTab?.apply {
            val iconRes = when{
                visible && tabType == "default" -> R.drawable.icon_school_select
                visible && tabType == "refresh" -> R.drawable.ic_school_refresh
                else -> R.drawable.icon_school_unselect
            }
            val showRedDot = nativeCount.count <= 0 && !visible && hasRedDot
            var addIconView: ImageView? = null

            // Loads the guide image with 8 dp rounded corners only when both guide data and the
            // guide view exist.
            feedGuideData?.let { guideData ->
                guideIcon?.let {
                    Glide.with(this@SchoolMLNFragment)
                        .load(guideData.icon)
                        .apply(
                            RequestOptions.bitmapTransform(
                                RoundedCorners(dp(8))
                            )
                        )
                        .into(it)
                    addIconView = it
                }
            }

            setOptions(
                MainTab.Options(
                    iconRes, count
                )
            )

            updateView()
        }

        MDLog.d("testCount", "nativeCount: $nativeCount  luaCount: $luaCount")
    }

    override fun show(extra: String) {
        // Skips work when the fragment is not attached to its host.
        if (!isAdded) return
        super.show(extra)
        // Cleared before redrawing, so showing the tab drops any pending guide icon.
        feedGuideData = null

        updateTabIcon()

        // Lua is refreshed only when native data is at least as new and has more items: native (5,
        // 100) against Lua (3, 90) sends REFRESH_SCHOOL_FEED and sets Lua to (5, 100), while
        // native (5, 80) against Lua (3, 90) does nothing.
        if (nativeCount.eventTime >= luaCount.eventTime){
            if (nativeCount.count > luaCount.count && loaded){
                MlnEvent.sendEvent("REFRESH_SCHOOL_FEED")
                luaCount.eventTime = nativeCount.eventTime
                luaCount.count = nativeCount.count
            }
        }

        // Adding a view that already has a parent throws on Android, so the button is attached
        // only when detached.
        if (publishButton?.parent == null) {
            publishButton?.let {
                contentContainer?.addView(it)
            }
        }
        loaded = true
    }

    override fun hide(extra: String) {
        if (!isAdded) return
        super.hide(extra)

        updateTabIcon()

        // Detaches the button from whatever parent holds it, so the next show() can re-add it.
        publishButton?.let {
            it.parent?.let {
                (it as? ViewGroup)?.removeView(publishButton)
            }
        }
    }

    override fun onEvent(result: LoadEvent) {
        // Inserts the loaded Lua view only if it has no parent, clearing luaContent first so it
        // holds a single Lua view.
        result.view?.let {
            if (it.parent == null) {
                viewBinding.luaContent.removeAllViews()
                viewBinding.luaContent.addView(it)
            }
        }
    }

    override fun onResult(reason: MlnHost.LoadResult) {
        // The failure message is shown only in debug runtime.
        if (RuntimeRegistry.debug) {
            ToastUtil.show(reason.exception.message, Toast.LENGTH_SHORT)
        }
        // A report is sent only when the url yields a first group; the message falls back to
        // reason.toString(), and runCatching keeps reporting errors from propagating.
        runCatching {
            luaInitData?.b?.let { url ->
                url.extractFirstGroup()?.let { input ->
                    LuaErrorReporter.companion.sendReport(
                        input,
                        reason.exception.message ?: reason.toString(),
                        Log.getStackTraceString(reason.exception),
                        "MiddleError", url
                    )
                }
            }
        }
    }

    override fun initViewModel() {
        viewModel = getFragmentViewModel(SchoolViewModel::class.java)
        getFragmentViewModel(SchoolConfigViewModel::class.java)
    }

    override fun onViewInitialized() {
        // Observed with the fragment as lifecycle owner, so updates stop when it is destroyed.
        viewModel?.interactions?.observe(this, this::onSchoolInteract)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, not only the first.
        EventBus.getDefault().post(ResumeEvent())
    }

    /**
     * Delivered on the main thread, so the view updates in each branch are safe to make directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMLNEvent(event: MlnEvent) {
        MDLog.d("testSchool", "event ： $event")
        when (event.name) {
            "UPDATE_GROUP_MSG_COUNT" -> {
            }

            "REFRESH_SCHOOL_NATIVE_COUNT" -> {
                val eventMsg = event.eventMsg
                MDLog.d("「***LuaProjectManager***」", "eventMsg :" + eventMsg)
                // A value that is not an Int becomes null through the cast before toIntOrDefault.
                val eventTime = (eventMsg?.get("eventTime") as? Int).toIntOrDefault()
                val count = (eventMsg?.get("count") as? Int).toIntOrDefault()
                // luaCount always takes Lua's report, but nativeCount takes it only if it is not
                // older: with native time 100, a report of (2, 90) updates luaCount only and does
                // not redraw.
                this.luaCount.eventTime = eventTime
                this.luaCount.count = count
                if (eventTime >= this.nativeCount.eventTime){
                    this.nativeCount.eventTime = eventTime
                    this.nativeCount.count = count
                    updateTabIcon()
                }
            }

            "REFRESH_SCHOOL_TAB_BTN" -> {
                val type = (event.eventMsg?.get("type") as? String).stringOrDefault()
                // Any other type leaves tabType unchanged, but the tab is still redrawn.
                if(type == "default") {
                    tabType = "default"
                }else if(type == "refresh") {
                    tabType = "refresh"
                }
                updateTabIcon()
            }

            "REFRESH_SCHOOL_TAB_RED_DOT" -> {
                // Only the value 1 counts as true; a missing or non-Int value gives false.
                val hasRedDot = (event.eventMsg?.get("hasRedDot") as? Int).toIntOrDefault() == 1
                if (hasRedDot != this.hasRedDot) {
                    this.hasRedDot = hasRedDot
                    this.updateTabIcon()
                }
            }

            "SCHOOL_UPDATE_COMPLETE" -> {
                val schoolName = (event.eventMsg?.get("schoolName") as? String).stringOrDefault()
                val tv = contentView as? TextView
                tv?.text = if (schoolName.isEmpty()) {
                    "校园"
                } else {
                    schoolName
                }
            }
        }
    }

    /**
     * Handles native interaction updates, dropping any older than nativeCount's time.
     */
    private fun onSchoolInteract(interact: SchoolInteract) {
        val eventTime = (interact.eventTime).toIntOrDefault()
        if (eventTime >= this.nativeCount.eventTime){
            this.nativeCount.eventTime = interact.eventTime
            this.nativeCount.count = interact.count

            // While visible, Lua is told directly and luaCount is marked as matching; while
            // hidden, the gap is left for show() to reconcile.
            if (this.visible) {
                luaCount.eventTime = interact.eventTime
                luaCount.count = interact.count
                val eventMap = mapOf(
                    "count" to interact.count,
                    "eventTime" to interact.eventTime,
                    "clickGoto" to interact.clickGoto,
                    "icon" to interact.icon,
                    "title" to interact.title
                )
                // Wraps the interaction fields under "event_msg" and posts the result on EventBus
                // rather than sending it directly.
                val event = MlnEvent(
                    "REFRESH_SCHOOL_LUA_COUNT",
                    mapOf("dst_l_evn" to 8, "event_msg" to eventMap),
                    null
                )
                EventBus.getDefault().post(event)
            }
        }

        // Redraws even when the interaction was dropped as stale.
        this@SchoolMLNFragment.updateTabIcon()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSchoolInteractionEvent(model: SchoolInteractionEvent) {
        // Does nothing if viewModel has not yet been set by initViewModel.
        viewModel?.interact()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSchoolPublishBtnEvent(model: UpdatePublishBtnEvent) {
        // Recomputes the publish icon and title after the school info changes.
        publishButton?.let {
            updatePublishIcon(it)
        }
        (contentView as? TextView)?.let {
            val name = getStringIfAvailable("user_school_name", "").stringOrDefault()
            it.text = if (name.isEmpty()) {
                "校园"
            } else {
                name
            }
        }
    }

    fun requestFeedRefresh() {
        // Sends the same refresh as show(), but without the count comparison.
        MlnEvent.sendEvent("REFRESH_SCHOOL_FEED")
    }

    fun trackGuideIconClick() {
        // Cleared even when no guide data is present.
        GuideCache.pendingIcon = null
        this@SchoolMLNFragment.feedGuideData?.run {
            // For feedIds "a,b" the first id is "a"; only that first id is tracked and stored.
            val feedIdsList = feedIds.split(",").toList()
            if (feedIdsList.isNotEmpty()){
                val firstFeedId: String = feedIdsList.first()
                val paramsGrowingIO = mapOf(
                    "reason" to reason,
                    "show_type" to theme,
                    "sourcefeed_id" to firstFeedId
                )
                runCatching {
                    if (paramsGrowingIO.isEmpty()) {
                        AbstractGrowingIO.getInstance().track("guide_icon_click")
                    } else {
                        // GrowingIO receives the map as a JSONObject, while StatisticsHelper takes
                        // the same map directly.
                        val json = JSONObject()
                        for ((key, value) in paramsGrowingIO) {
                            json.put(key, value)
                        }
                        AbstractGrowingIO.getInstance().track("guide_icon_click", json)
                    }
                    StatisticsHelper.instance.track("guide_icon_click", paramsGrowingIO, false)
                }

                // Remember the guided feed so the school page can insert it
                val paramsBusiness = mapOf(
                    "currentTime" to "${System.currentTimeMillis()}",
                    "insertFeedId" to firstFeedId
                )
                // Overwrites the previous value on each click; currentTime is the epoch
                // milliseconds as a string.
                KvStorage.put("OuterShareGotoSchoolData", Gson().toJson(paramsBusiness))
            }
        }
    }
}
