/*
 * Runs the app's main screen: a pager with a home tab and a session-list tab, a top bar with the
 * user avatar and friend entry, and an overlay frame that can hold a feed-guide fragment. View
 * models are assigned in onPreInit and observed in onViewInitialized. initView registers the
 * fragment on EventBus, which onDestroyView undoes, and builds the tabs and click handlers. Goto
 * events for certain targets are intercepted into pendingGoto and later consumed by
 * handleLazyGoto, which can switch tabs, run a follow-up goto or show the feed guide. Whether the
 * overlay is visible depends on the special-prop state count and on whether the single-camera prop
 * panel is open.
 */
package com.pelrotia.tietie.main

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.ui.binding.MainFragmentBinding
import app.camera.action.FragmentTransactions
import app.camera.prop.special.SpecialPropViewModel
import app.config.FriendUrls
import app.feed.event.FeedEvent
import app.feed.event.GiftSendEvent
import app.feed.event.GotoSamePropEvent
import app.login.UserKt.getUserAvatar
import app.mls.bridge.BridgeEvent
import app.cache.props.DiskCacheManager
import app.main.CacheSizeChecker
import app.main.HomeEntryClick
import app.main.MainActionClick
import app.main.MainGoto
import app.main.MainGotoViewModel
import app.main.MainPageChangeListener
import app.main.MainPagerAdapter
import app.main.MainSecondActionClick
import app.main.MainTabOneClick
import app.main.MainTabZeroClick
import app.main.widgetClick
import app.home.pager.HomeViewModel
import app.home.logging.MainLogger
import app.main.unread.UnreadViewModel
import app.user.cache.UserCacheUtils
import app.util2.EventTracker
import app.util2.applyStatusBarTopMargin
import app.util2.openLuaPresentLogged
import app.util2.setThrottledClickListener
import app.util2.unboxIntOr
import app.util2.unboxIntOrDefault
import app.route.GotoRequest
import app.storage.kv.KvFacade
import app.storage.kv.DataStoreStorageKt
import android.text.TextUtils
import app.common2.AppUtilsKt
import app.text.StringUtils2

import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.camera.CameraFragment
import com.pelrotia.tietie.camera.HomeIndexModel
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.main.extra.WidgetFeedGuideData
import com.pelrotia.tietie.main.extra.WidgetFeedGuideFragment
import com.pelrotia.tietie.main.home.HomeFragment
import com.pelrotia.tietie.main.unread.FriendInvite
import com.pelrotia.tietie.main.view.MainTab
import com.pelrotia.tietie.session.SessionListFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MainFragment : BaseFragment<MainFragmentBinding>() {

    lateinit var homeViewModel: HomeViewModel
    lateinit var unreadViewModel: UnreadViewModel
    lateinit var mainViewModel: MainGotoViewModel
    /**
     * Nullable, so every read goes through safe calls and a missing model yields a null state
     * value.
     */
    var feedGuideViewModel: SpecialPropViewModel? = null
    /**
     * Written by onGotoIntercepted and read and cleared by handleLazyGoto; holds at most one
     * deferred goto, so a newer intercepted goto replaces an older one.
     */
    var pendingGoto: MainGoto? = null
    /**
     * Filled from a HomeReleaseController goto in handleLazyGoto, then consumed and reset to null
     * by showFeedGuide.
     */
    var feedGuideData: WidgetFeedGuideData? = null

    @JvmField
    var currentTab: Int = -1

    @JvmField
    val tabFragments = arrayListOf<BaseTabFragment<*>>()
    /**
     * Created lazily on first use and passed as the callback object to
     * DiskCacheManager.requestCacheSize in updateHeadRedDot.
     */
    val pagerAdapter by lazy { CacheSizeChecker(this) }
    /**
     * Stays true until the first onResume finishes; until then onResume and the EventBus handlers
     * skip fetchNewInvite.
     */
    var firstResume = true

    override fun onPreInit() {
        // Home state is scoped to this fragment, while unread, goto and special-prop models are
        // activity-scoped and shared with other fragments of the same activity.
        homeViewModel = getFragmentViewModel(HomeViewModel::class.java)
        unreadViewModel = getActivityViewModel(UnreadViewModel::class.java)
        mainViewModel = getActivityViewModel(MainGotoViewModel::class.java)
        feedGuideViewModel = getActivityViewModel(SpecialPropViewModel::class.java)
    }

    override fun onViewInitialized() {
        homeViewModel.homeIndex.observe(viewLifecycleOwner) { onHomeIndexChanged(it) }
        unreadViewModel.friendInviteLiveData.observe(this) { onFriendInviteChanged(it) }
        homeViewModel.refreshing.observe(this) { onMainBarVisibilityChanged(it) }
        mainViewModel.gotoEvent.observe(this) { onGotoIntercepted(it) }
        // Every change of the special-prop state re-checks whether the feed-guide overlay should
        // be shown.
        feedGuideViewModel?.stateEvent?.observe(viewLifecycleOwner) { onExtraFrameCountChanged(it) }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): MainFragmentBinding {
        return MainFragmentBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        viewBinding.topSpace.applyStatusBarTopMargin()

        // When the hide group asks to be removed while the prop state is at least 1 and the
        // single-camera prop panel is open, the request is undone by resetting removed; otherwise
        // the overlay fragment is removed.
        viewBinding.hideViewGroup.removeInvoke = {
            if (feedGuideViewModel?.stateEvent?.value.unboxIntOrDefault() >= 1 && isSingleCameraShowing()) {
                viewBinding.hideViewGroup.removed = false
            } else {
                hideExtraFragment()
            }
        }

        // Tab
        tabFragments.add(
            HomeFragment().also { fg ->
                fg.mainTab = viewBinding.tabHome
                fg.contentContainer = viewBinding.topCenterLayout
                fg.secondaryContainer = viewBinding.topRightLayout
                val bundle = Bundle()
                // Copies this fragment's arguments into a fresh bundle, so HomeFragment gets its
                // own bundle rather than sharing this one.
                arguments?.let { bundle.putAll(it) }
                fg.arguments = bundle
            }
        )
        tabFragments.add(
            SessionListFragment().also { fg ->
                fg.mainTab = viewBinding.tabMsg
                fg.contentContainer = viewBinding.topCenterLayout
                fg.secondaryContainer = viewBinding.topRightLayout
                // Only the session list also gets the left top container.
                fg.leftContainer = viewBinding.topLeftLayout
            }
        )
        // A limit of 3 keeps both tabs alive off screen; with swiping off, tabs change only
        // through setCurrentItem calls.
        viewBinding.vpMain.offscreenPageLimit = 3
        viewBinding.vpMain.isUserInputEnabled = false
        viewBinding.vpMain.adapter = MainPagerAdapter(this)
        viewBinding.vpMain.registerOnPageChangeCallback(MainPageChangeListener(this))
        viewBinding.tabHome.setThrottledClickListener(100L, MainTabZeroClick(this))
        viewBinding.tabMsg.setThrottledClickListener(100L, MainTabOneClick(this))
        viewBinding.ivHomeUserHead.setThrottledClickListener(400L, HomeEntryClick(this))
        viewBinding.tvExpand.setThrottledClickListener(onClick = MainActionClick(this))
        viewBinding.viewFriend.setThrottledClickListener(onClick = MainSecondActionClick(this))
        refreshUserAvatar()
        updateHeadRedDot()
        // Sets the starting icons: home selected, messages unselected.
        viewBinding.tabMsg.setOptions(MainTab.Options(R.drawable.icon_msg_unselect))
        viewBinding.tabMsg.updateView()
        viewBinding.tabHome.setOptions(MainTab.Options(R.drawable.icon_home_select))
        viewBinding.tabHome.updateView()
    }

    /**
     * Sets frame visibility first, then replaces any fragment already in the frame; runCatching
     * drops transaction failures, so the visibility may already have changed even if the add
     * fails.
     */
    fun showExtraFragment(fg: Fragment, show: Boolean = true) {
        viewBinding.flExtraFrame.visibility = if (show) View.VISIBLE else View.GONE
        runCatching {
            childFragmentManager.findFragmentById(R.id.flExtraFrame)?.let { f ->
                FragmentTransactions.removeChildFragment(this@MainFragment, f)
            }
            FragmentTransactions.addChildFragment(this, fg, R.id.flExtraFrame)
        }
    }

    private fun onHomeIndexChanged(homeIndex: HomeIndexModel?) {
        homeIndex ?: return
        // A null friendsUpgrade shows the plain friend button; a non-null one shows the expand
        // entry instead.
        viewBinding.viewFriend.visibility = if (homeIndex.friendsUpgrade == null) View.VISIBLE else View.GONE
        viewBinding.rlFriendEntry.visibility = if (homeIndex.friendsUpgrade == null) View.GONE else View.VISIBLE
        if (homeIndex.friendsUpgrade != null) {
            // Status 2 selects the active style for background, text colour, icon and countdown.
            val actived = homeIndex.friendsUpgrade?.status.unboxIntOrDefault() == 2
            viewBinding.tvExpand.setBackgroundResource(
                if (actived) R.drawable.shape_expand_actived else R.drawable.shape_expand_unactived
            )
            viewBinding.tvExpand.setTextColor(Color.parseColor(if (actived) "#CCFFFFFF" else "#CC000000"))
            viewBinding.tvExpand.text = StringUtils2.toSafeString(homeIndex.friendsUpgrade?.text)
            val drawable = ContextCompat.getDrawable(
                viewBinding.tvExpand.context,
                if (actived) R.drawable.ic_expand_actived_drawable else R.drawable.ic_expand_unactived_drawable
            )
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to 35 by
            // 35 in pixels from UIUtils.getPixels.
            drawable?.setBounds(0, 0, UIUtils.getPixels(35f), UIUtils.getPixels(35f))
            viewBinding.tvExpand.setCompoundDrawables(drawable, null, null, null)
            // The countdown appears only when the entry is active and there are no pending
            // invites; updateFriendEntry repeats this rule so both observers agree.
            viewBinding.ivCountDown.visibility =
                if (actived && unreadViewModel.friendInviteLiveData.value?.count.unboxIntOrDefault() <= 0) View.VISIBLE else View.GONE
        }
        updateFriendEntry()
    }

    private fun onFriendInviteChanged(friendInvite: FriendInvite?) {
        updateFriendEntry()
    }

    private fun onMainBarVisibilityChanged(refreshing: Boolean) {
        viewBinding.mainBarGroup.visibility = if (refreshing) View.VISIBLE else View.GONE
    }

    private fun onGotoIntercepted(mainGoto: MainGoto) {
        // Skips events already marked, so a re-delivered event does not overwrite pendingGoto
        // again.
        if (mainGoto.isIntercepted) return
        try {
            // getJSONObject("param") throws when the key is missing, and the catch below then
            // leaves the event unintercepted, including HomeReleaseController targets. Example:
            // {"pageName":"TTHomeMainPage","param":{"page":"chatSession"}} is intercepted.
            val param = JSONObject(mainGoto.target)
            val page = param.getJSONObject("param").optString("page")
            val isMainPageGoto = param.optString("pageName") == "TTHomeMainPage"
            val isReleaseGoto = param.optString("pageName") == "HomeReleaseController"
            val isSchoolGoto = isMainPageGoto && page == "chatSession"
            val isCameraOpenOther = isMainPageGoto && page == "cameraOpenOther"

            if (isReleaseGoto || isCameraOpenOther || isSchoolGoto) {
                mainGoto.isIntercepted = true
                pendingGoto = mainGoto
            }
            MDLog.d("testGoto", "observe goto  mainGoto.isIntercepted:${mainGoto.isIntercepted}, lazyGoto:$pendingGoto ")
        } catch (e: Exception) {
            MDLog.i("MainGoto", e.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The first resume skips the invite fetch; every later resume refetches.
        if (!firstResume) {
            unreadViewModel.fetchNewInvite()
        }
        firstResume = false
        updateHeadRedDot()
    }

    fun refreshUserAvatar() {
        val url = getUserAvatar()
        // An empty URL leaves the current avatar image in place.
        if (url.isNotEmpty()) {
            AppUtilsKt.loadImageInto(viewBinding.ivHomeUserHead, url)
        }
    }

    fun updateFriendEntry() {
        // This is public and can run before onPreInit assigns the lateinit models; reading them
        // then would throw, so it returns early.
        if (!::unreadViewModel.isInitialized || !::homeViewModel.isInitialized) return
        val i = unreadViewModel.friendInviteLiveData.value?.count.unboxIntOrDefault()
        val homeIndex = homeViewModel.homeIndex.value
        // True when friendsUpgrade is null, including when homeIndex itself is null. Example:
        // count 3 with no upgrade shows viewFriendCount as "3" and hides expandFriendCount; with
        // an upgrade the two swap.
        val isUpgraded = homeIndex?.friendsUpgrade == null
        viewBinding.viewFriendCount.text = i.toString()
        viewBinding.expandFriendCount.text = i.toString()
        viewBinding.viewFriendCount.visibility = if (i > 0 && isUpgraded) View.VISIBLE else View.GONE

        val actived = homeIndex?.friendsUpgrade?.status.unboxIntOrDefault() == 2
        viewBinding.ivCountDown.visibility = if (actived && i <= 0) View.VISIBLE else View.GONE
        viewBinding.expandFriendCount.visibility = if (i > 0 && !isUpgraded) View.VISIBLE else View.GONE
    }

    fun updateHeadRedDot() {
        // Red dot shows until the settings flag is set; after that it is hidden, and if the cache
        // flag is still false a cache-size request is started with pagerAdapter.
        if (!DataStoreStorageKt.getBoolean("setting_enter_click", false)) {
            viewBinding.vHomeUserHeadRed.visibility = View.VISIBLE
        } else {
            val hasClicked = DataStoreStorageKt.getBoolean("HAS_SEE_CACHE_FUNCTION", false)
            if (hasClicked) {
                viewBinding.vHomeUserHeadRed.visibility = View.GONE
            } else {
                viewBinding.vHomeUserHeadRed.visibility = View.GONE
                DiskCacheManager.requestCacheSize(pagerAdapter)
            }
        }
    }

    fun markSettingEntered() {
        KvFacade.putGlobal("setting_enter_click", true)
    }

    // Opens the friend list and reports the icon click
    fun reportFriendIconClick() {
        // With no context the friend page is not opened, but both tracking calls below still run.
        context?.let { context ->
            val source = "home_index_btn"
            val action = ""
            val param = Gson().toJson(
                mutableMapOf(
                    "key_source" to source,
                    "key_action" to action,
                )
            )
            openLuaPresentLogged(
                context,
                FriendUrls.friendListUrl,
                extraInitMapStr = param
            )
        }
        val countText = StringUtils2.toSafeString(viewBinding.viewFriendCount.text)
        // An empty count text is reported as "0".
        val countParams = mutableMapOf("count" to if (TextUtils.isEmpty(countText)) "0" else countText)
        runCatching {
            if (countParams.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in countParams) {
                    json.put(key, value)
                }
            }
            EventTracker.instance.track("homepage_tofriend_iconclick", countParams, false)
        }
        val status = homeViewModel.homeIndex.value?.friendsUpgrade?.status
        // A missing status is reported as "3" through unboxIntOr.
        val statusParams = mapOf("button_ status" to status.unboxIntOr(3).toString())
        runCatching {
            if (statusParams.isNotEmpty()) {
                val json = JSONObject()
                for ((key, value) in statusParams) {
                    json.put(key, value)
                }
            }
            EventTracker.instance.track("tietie-click-feed.home_index-pop.friendpage_icon", statusParams, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewFriend(e: GiftSendEvent) {
        // Same first-resume gate as onResume, so events arriving before the first resume do not
        // trigger a fetch.
        if (!firstResume) {
            unreadViewModel.fetchNewInvite()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUnreadInfo(e: FeedEvent) {
        if (!firstResume) {
            unreadViewModel.fetchNewInvite()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMlnEvent(event: BridgeEvent) {
        // Only this event name is acted on; all others are ignored.
        when (event.name) {
            "USER_INFORMATION_UPDATE_COMPLETE" -> {
                refreshUserAvatar()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserRefreshEvent(event: UserCacheUtils) {
        refreshUserAvatar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotoSameProp(event: GotoSamePropEvent) {
        // Waits 100 ms, then jumps to tab 0 without animation.
        viewBinding.vpMain.postDelayed({ scrollToFirstTab() }, 100)
    }

    private fun scrollToFirstTab() {
        viewBinding.vpMain.setCurrentItem(0, false)
    }

    fun handleLazyGoto() {
        try {
            run lazyGoto@{
                val goto = pendingGoto ?: return@lazyGoto
                val param = JSONObject(goto.target)
                // Goto targets with this page name are dropped without any action.
                if (param.optString("pageName") == "TTSchoolNoticeList") {
                    return@lazyGoto
                }
                if (param.optString("pageName") == "TTHomeMainPage") {
                    val page = param.getJSONObject("param").optString("page")
                    val source = param.getJSONObject("param").optString("source")
                    when (page) {
                        "schoolFeed" -> Unit // stays on the current tab
                        "chatSession" -> viewBinding.vpMain.setCurrentItem(1, false)
                    }
                    // The follow-up goto defaults to "{}" and runs in a post, after the tab switch
                    // above has been applied.
                    val goInfo = param.getJSONObject("param").optString("switchGoto", "{}")
                    viewBinding.vpMain.post {
                        GotoRequest.GotoExecutor(goInfo, context).execute()
                        MDLog.d("testGoto", "MainFragment lazyGoto switchGoto:${goInfo}, page:${page}")
                    }
                    return@lazyGoto
                }
                if (param.optString("pageName") == "HomeReleaseController") {
                    val feedInfo = param.getJSONObject("param").optString("feedInfo")

                    // An empty feedInfo shows no guide; otherwise it is parsed into feedGuideData
                    // and shown at once.
                    if (feedInfo.isNotEmpty()) {
                        feedGuideData = Gson().fromJson(feedInfo, WidgetFeedGuideData::class.java)
                        showFeedGuide()
                    }
                    val petInit = param.getJSONObject("param").optInt("petInit", 0)
                    val source = param.getJSONObject("param").optString("source", "")
                    activity?.apply {
                        // Only petInit 1 together with source "widget" triggers widgetClick, run
                        // through launchApi with the host activity.
                        if (petInit == 1 && source == "widget") {
                            mainViewModel.launchApi(true) { widgetClick(this) }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MDLog.e("MainGoto", e.toString())
        }
        pendingGoto = null
    }

    fun showFeedGuide() {
        feedGuideData?.let { data ->
            if (data.type != "school") {
                // Same hide rule as removeInvoke and refreshExtraFrameVisibility: the fragment is
                // added even when hidden, and refreshExtraFrameVisibility can reveal it later.
                val hide = feedGuideViewModel?.stateEvent?.value.unboxIntOrDefault() >= 1 && isSingleCameraShowing()
                val fg = WidgetFeedGuideFragment().apply {
                    guideData = data
                }
                showExtraFragment(fg, !hide)
            }
            feedGuideData = null
        }
    }

    private fun onExtraFrameCountChanged(count: Int?) {
        // Posted to the root view, so the check runs on a later frame; the isAdded check in the
        // callee covers a detach in between.
        viewBinding.root.post {
            refreshExtraFrameVisibility()
        }
    }

    private fun refreshExtraFrameVisibility() {
        if (!isAdded) return
        // Only a feed-guide fragment in the frame has its visibility toggled; any other content is
        // left alone.
        if (childFragmentManager.findFragmentById(R.id.flExtraFrame) !is WidgetFeedGuideFragment) return
        val hide = feedGuideViewModel?.stateEvent?.value.unboxIntOrDefault() >= 1 && isSingleCameraShowing()
        viewBinding.flExtraFrame.visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun hideExtraFragment(): Boolean {
        // Clears the logger cache even when there is nothing to remove.
        MainLogger.cache = null
        // Returns false when the frame is empty, true after removing its fragment and hiding the
        // frame.
        val fg = childFragmentManager.findFragmentById(R.id.flExtraFrame) ?: return false
        FragmentTransactions.removeChildFragment(this, fg)
        viewBinding.flExtraFrame.visibility = View.GONE
        return true
    }

    fun getTabFragment(position: Int): BaseTabFragment<*>? {
        // Maps a pager position to its tab fragment; negative positions give null.
        if (position < 0 || position > 2) return null
        return tabFragments[position]
    }

    fun isSingleCameraShowing(): Boolean {
        // Walks nested child managers: this fragment, then HomeFragment, CameraFragment and
        // SingleCameraFragment. A missing level at any step gives false.
        val home = childFragmentManager.fragments.firstOrNull { it is HomeFragment } ?: return false
        val camera = home.childFragmentManager.fragments.firstOrNull { it is CameraFragment } ?: return false
        val singleCamera = camera.childFragmentManager.fragments.firstOrNull { it is SingleCameraFragment } ?: return false
        return (singleCamera as? SingleCameraFragment)?.isSpecialPropPanelShowing() == true
    }
}
