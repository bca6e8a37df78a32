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

import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.talvetra.mls.InitData
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.LuaHostActivity
import com.pelrotia.tietie.camera.CameraFragment
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.config.AppConfig
import com.pelrotia.tietie.databinding.FragmentMlnSchoolBinding
import com.pelrotia.tietie.event.ResumeEvent
import com.pelrotia.tietie.event.SchoolInteractionEvent
import com.pelrotia.tietie.event.UpdatePublishBtnEvent
import com.pelrotia.tietie.feature.SchoolConfigViewModel
import com.pelrotia.tietie.feature.guide.GuideCache
import com.pelrotia.tietie.feature.school.SchoolViewModel
import com.pelrotia.tietie.ktx.createLuaMaker
import com.pelrotia.tietie.ktx.dp
import com.pelrotia.tietie.ktx.resolvePath
import com.pelrotia.tietie.luaview.ud.view.loading.LuaViewCommonHelper
import com.pelrotia.tietie.main.BaseTabFragment
import com.pelrotia.tietie.main.MainFragment
import com.pelrotia.tietie.main.extra.WidgetFeedGuideData
import com.pelrotia.tietie.main.home.HomeFragment
import com.pelrotia.tietie.main.unread.SchoolInteract
import com.pelrotia.tietie.main.view.MainTab
import com.pelrotia.tietie.mln.event.MlnEvent
import com.pelrotia.tietie.mln.event.MlnHost
import com.pelrotia.tietie.mln.report.LuaErrorReporter
import com.pelrotia.tietie.model.EntryType
import com.pelrotia.tietie.user.getSchoolId
import com.pelrotia.tietie.user.getSchoolName
import com.pelrotia.tietie.util.StatisticsHelper
import com.pelrotia.tietie.util.buildRoute
import com.pelrotia.tietie.util.resetRoot
import com.pelrotia.tietie.util.setThrottledClick
import com.pelrotia.tietie.util.showToast
import com.pelrotia.tietie.util.toIntOrDefault
import com.pelrotia.tietie.util.toStringOrDefault

import lib.mln.DebugConfig
import lib.mln.content.ContentResult
import lib.storage.CacheUtils
import lib.toast.Toaster

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class SchoolMLNFragment : BaseTabFragment(), MlnHost{

    private var luaInitData: InitData? = null

    private var hasRedDot: Boolean = false

    private var luaBundleName = AppConfig.schoolLuaUrl

    private var publishButton: ImageView? = null

    private var loaded = false

    /**
     * 引导相关
     * */
    private var feedGuideData: WidgetFeedGuideData? = null

    private var guideIcon: ImageView? = null

    private var viewModel: SchoolViewModel? = null

    private var tabType = "default"

    private var nativeCount = CountData(0,0)

    private var luaCount = CountData(0,0)

    /**
     * Both counters are mutated in place; eventTime orders updates, so a count is only taken over
     * when its eventTime is not older than the one already held.
     */
    data class CountData(var count: Int, var eventTime:Int)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentMlnSchoolBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // Posted so resetRoot runs after the current setup pass, once the root is attached.
        super.setupViews()
        (binding as FragmentMlnSchoolBinding).root.post {
            (binding as FragmentMlnSchoolBinding).root.resetRoot()
        }


        val button = ImageView(appContext).apply {
            setImageResource(R.drawable.icon_school_publish)

            layoutParams = FrameLayout.LayoutParams(dp(70), dp(40)).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
                marginEnd = dp(10)
            }

            setBackgroundColor(UIUtils.getColor(R.color.bg))

            setThrottledClick {
                if (TextUtils.isEmpty(getSchoolId())) {
                    showToast(appContext, mapOf("toast" to "填写学校就能发到校园啦",
                        "source" to "school_feed_publish_click"))
                } else {
                    // Walks MainFragment, HomeFragment, CameraFragment, SingleCameraFragment; if
                    // any level is absent, propDataJson stays an empty string.
                    val fragment = this@SchoolMLNFragment.findFragment(MainFragment::class.java)?.childFragmentManager?.fragments?.find {
                        it is HomeFragment
                    }?.childFragmentManager?.fragments?.find {
                        it is CameraFragment
                    }?.childFragmentManager?.fragments?.find {
                        it is SingleCameraFragment
                    }
                    val propData = (fragment as? SingleCameraFragment)?.cameraViewModel?.specialPropData?.value
                    val propDataJson = if (propData != null) {
                        Gson().toJson(propData)
                    } else ""

                    val source = EntryType.SCHOOL.source
                    buildRoute(
                        "SchoolReleasePage",
                        mapOf(
                            "source" to source,
                            "specialPropJson" to  propDataJson
                        )
                    ).openWithContext(context)
                }
                // Runs for every click, with or without a school id; an analytics failure is
                // swallowed so it cannot break the click.
                runCatching {
                    AbstractGrowingIO.getInstance().track("school_publish_click")
                    StatisticsHelper.track("school_publish_click", null)
                }
            }
        }
        updatePublishIcon(button)
        publishButton = button
        // With no bundle URL no Lua page is built; when initData.b is null a toast tells the user
        // to upgrade.
        luaBundleName?.let {
            luaInitData = InitData(it)
            luaInitData?.let { initData ->
                initData.b?.let {
                    createLuaMaker(initData).run {
                        host = this@SchoolMLNFragment
                        build()
                    }
                } ?: run {
                    Toaster.show("当前版本不支持此功能，请检查升级", Toast.LENGTH_SHORT)
                }
            }
        }
        (activity as? LuaHostActivity)?.let { host ->
            LuaViewCommonHelper().bind(host)
        }
        // Registered here and unregistered in onDestroyView; the two must stay paired, or a
        // recreated view registers twice.
        EventBus.getDefault().register(this)

        val guideIcon = ImageView(appContext).apply {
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

    override fun createTitleView(): View {
        val tv = TextView(appContext).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1).apply {
                leftMargin = dp(100)
                rightMargin = dp(100)
            }
            gravity = Gravity.CENTER
            // Pixel units, so the title keeps its dp size regardless of the user's font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(16).toFloat())
            setTextColor(UIUtils.getColor(R.color.white))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END

            // Falls back to "校园" when no school name is set; the same fallback is used after a
            // school update and on the publish-button event.
            val name = getSchoolName()
            text = if (name.isEmpty()) {
                "校园"
            } else {
                name
            }
        }
        return tv
    }

    /**
     * Gray icon when no school id is set, matching the click that then only shows a toast.
     */
    private fun updatePublishIcon(button: ImageView) {
        button.setImageResource(
            if (TextUtils.isEmpty(getSchoolId())) R.drawable.icon_school_publish_gray
            else R.drawable.icon_school_publish
        )
    }

    private fun updateTabIcon() {
        val count = nativeCount.count
        mainTab?.apply {
            val iconRes = when{
                selected && tabType == "default" -> R.drawable.icon_school_select
                selected && tabType == "refresh" -> R.drawable.ic_school_refresh
                else -> R.drawable.icon_school_unselect
            }
            // The red dot shows only when there is no count badge, the tab is not selected and Lua
            // has flagged one.
            val showRedDot = nativeCount.count <= 0 && !selected && hasRedDot
            var addIconView: ImageView? = null

            // The guide icon is attached only while feedGuideData is set; onSelected clears it, so
            // it disappears once the tab is opened.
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

            update(
                MainTab.TabInfo(
                    iconRes, showRedDot, count, addIconView
                )
            )

            refresh()
        }

        MDLog.d("testCount", "nativeCount: $nativeCount  luaCount: $luaCount")
    }

    override fun onSelected(extra: String) {
        if (!isActive()) return
        super.onSelected(extra)
        // Cleared before updateTabIcon so the guide icon is not drawn on the selected tab.
        feedGuideData = null

        updateTabIcon()

        // Asks Lua to refresh only when the native count is at least as new and larger than what
        // Lua last had. Copying it into luaCount stops the same count from triggering a second
        // refresh.
        if (nativeCount.eventTime >= luaCount.eventTime){
            if (nativeCount.count > luaCount.count && loaded){
                MlnEvent.send("REFRESH_SCHOOL_FEED")
                luaCount.eventTime = nativeCount.eventTime
                luaCount.count = nativeCount.count
            }
        }

        // Android throws when adding a view that already has a parent, so the button is added only
        // when detached; onDeselected removes it again.
        if (publishButton?.parent == null) {
            publishButton?.let {
                contentContainer?.addView(it)
            }
        }
        // Set after the refresh check, so the first selection never sends REFRESH_SCHOOL_FEED.
        loaded = true
    }

    override fun onDeselected(extra: String) {
        if (!isActive()) return
        super.onDeselected(extra)

        updateTabIcon()

        publishButton?.let {
            it.parent?.let {
                (it as? ViewGroup)?.removeView(publishButton)
            }
        }
    }

    override fun addContentView(result: ContentResult) {
        result.view?.let {
            // A view that already has a parent is left where it is; otherwise it replaces any
            // earlier Lua content.
            if (it.parent == null) {
                (binding as FragmentMlnSchoolBinding).luaContent.removeAllViews()
                (binding as FragmentMlnSchoolBinding).luaContent.addView(it)
            }
        }
    }

    override fun onLuaError(reason: MlnHost.ErrorReason) {
        if (DebugConfig.isDebug) {
            Toaster.show(reason.exception.message, Toast.LENGTH_SHORT)
        }
        // Reporting runs only when initData.b resolves to a path; any failure while reporting is
        // swallowed.
        runCatching {
            luaInitData?.b?.let { url ->
                url.resolvePath()?.let { input ->
                    LuaErrorReporter.report(
                        input,
                        reason.exception.message ?: reason.toString(),
                        Log.getStackTraceString(reason.exception),
                        luaUrl = url
                    )
                }
            }
        }
    }

    override fun initViewModels() {
        viewModel = getViewModel(SchoolViewModel::class.java)
        getViewModel(SchoolConfigViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel?.interactions?.observe(this, this::onSchoolInteract)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, including returns from other screens.
        EventBus.getDefault().post(ResumeEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMLNEvent(event: MlnEvent) {
        MDLog.d("testSchool", "event ： $event")
        when (event.name) {
            "UPDATE_GROUP_MSG_COUNT" -> {
            }

            "REFRESH_SCHOOL_NATIVE_COUNT" -> {
                val eventMsg = event.data
                MDLog.d("「***LuaProjectManager***」", "eventMsg :" + eventMsg)
                // A missing value, or one boxed as anything other than Int (for example a Long),
                // falls back through toIntOrDefault.
                val eventTime = (eventMsg?.get("eventTime") as? Int).toIntOrDefault()
                val count = (eventMsg?.get("count") as? Int).toIntOrDefault()
                this.luaCount.eventTime = eventTime
                this.luaCount.count = count
                // Lua's report always becomes luaCount, but it replaces nativeCount only when at
                // least as new; equal times are accepted, so a later event with the same time
                // still updates the count.
                if (eventTime >= this.nativeCount.eventTime){
                    this.nativeCount.eventTime = eventTime
                    this.nativeCount.count = count
                    updateTabIcon()
                }
            }

            "REFRESH_SCHOOL_TAB_BTN" -> {
                val type = (event.data?.get("type") as? String).toStringOrDefault()
                // Only "default" and "refresh" change tabType; any other value keeps the current
                // type but still redraws the icon.
                if(type == "default") {
                    tabType = "default"
                }else if(type == "refresh") {
                    tabType = "refresh"
                }
                updateTabIcon()
            }

            "REFRESH_SCHOOL_TAB_RED_DOT" -> {
                val hasRedDot = (event.data?.get("hasRedDot") as? Int).toIntOrDefault() == 1
                if (hasRedDot != this.hasRedDot) {
                    this.hasRedDot = hasRedDot
                    this.updateTabIcon()
                }
            }

            "SCHOOL_UPDATE_COMPLETE" -> {
                val schoolName = (event.data?.get("schoolName") as? String).toStringOrDefault()
                val tv = titleView as? TextView
                tv?.text = if (schoolName.isEmpty()) {
                    "校园"
                } else {
                    schoolName
                }
            }
        }
    }

    private fun onSchoolInteract(interact: SchoolInteract) {
        val eventTime = (interact.eventTime).toIntOrDefault()
        // The same newest-wins rule as for Lua's count; an older interaction is dropped here but
        // the tab icon is still redrawn below.
        if (eventTime >= this.nativeCount.eventTime){
            this.nativeCount.eventTime = interact.eventTime
            this.nativeCount.count = interact.count

            // Only a selected tab pushes the count to Lua at once and marks luaCount as synced;
            // when unselected, onSelected compares the two counters later and asks Lua to refresh.
            if (this.selected) {
                luaCount.eventTime = interact.eventTime
                luaCount.count = interact.count
                val eventMap = mapOf(
                    "count" to interact.count,
                    "eventTime" to interact.eventTime,
                    "clickGoto" to interact.clickGoto,
                    "icon" to interact.icon,
                    "title" to interact.title
                )
                val event = MlnEvent(
                    "REFRESH_SCHOOL_LUA_COUNT",
                    mapOf("dst_l_evn" to 8, "event_msg" to eventMap),
                    null
                )
                EventBus.getDefault().post(event)
            }
        }

        this@SchoolMLNFragment.updateTabIcon()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSchoolInteractionEvent(model: SchoolInteractionEvent) {
        viewModel?.interact()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSchoolPublishBtnEvent(model: UpdatePublishBtnEvent) {
        publishButton?.let {
            updatePublishIcon(it)
        }
        (titleView as? TextView)?.let {
            val name = getSchoolName()
            it.text = if (name.isEmpty()) {
                "校园"
            } else {
                name
            }
        }
    }

    override fun requestFeedRefresh() {
        MlnEvent.send("REFRESH_SCHOOL_FEED")
    }

    override fun trackGuideIconClick() {
        // Cleared before tracking, even when no guide data is present.
        GuideCache.pendingIcon = null
        this@SchoolMLNFragment.feedGuideData?.run {
            // split always returns at least one element, so an empty feedIds gives an empty first
            // id rather than skipping the block.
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
                        val json = JSONObject()
                        for ((key, value) in paramsGrowingIO) {
                            json.put(key, value)
                        }
                        AbstractGrowingIO.getInstance().track("guide_icon_click", json)
                    }
                    StatisticsHelper.track("guide_icon_click", paramsGrowingIO)
                }

                // Remember the guided feed so the school page can insert it
                val paramsBusiness = mapOf(
                    "currentTime" to "${System.currentTimeMillis()}",
                    "insertFeedId" to firstFeedId
                )
                CacheUtils.put("OuterShareGotoSchoolData", Gson().toJson(paramsBusiness))
            }
        }
    }
}
