/*
 * Hosts the main screen after login. init() first sends the user to the splash screen on a first
 * launch, or to a login page when there is no session; otherwise it starts feed, config, push, IM,
 * widget and cache work. The launch intent goes to a WidgetClickHandler and then to
 * handleIntentExtras(), which reloads the friend list, turns a "key_goto" JSON extra into a
 * MainGoto on MainGotoViewModel or a GotoRequest, falls back to a widget-click action, and finally
 * swaps a fresh MainFragment into flContent. onNewIntent() repeats that path for the new intent.
 * The connectivity receiver is shared through NetChangeReceiver.receiver, registered in init() and
 * unregistered in onDestroy().
 */
package com.pelrotia.tietie

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.AppPrefs
import app.chat.NetChangeReceiver
import app.guide.BaseActivity
import app.guide.WidgetClickHandler
import app.camera.prop.requestApiAndUpdateLocalData
import app.camera.prop.PropsAdditionHelper
import app.config.ConfigManager
import app.config.FriendUrls
import app.dialog.queue.AlertType
import app.dialog.queue.DialogDispatcher
import app.dialog.queue.DialogPriority
import app.config.GuideConfig
import app.dialog.queue.PopupManager
import app.dialog.queue.PriorityDialog
import app.dialog.queue.PullNotifyCoroutine
import app.feed.event.SearchEvent
import app.feed.event.TipEvent
import app.feed2.FeedPresenter
import app.friend.FriendListRefreshAction
import app.friend.loadFriendList
import app.friend.FriendNotifyManager
import app.friend.FriendViewModel
import app.friend.NotifyPullHandler
import app.friend.NotifyPullJob
import app.im.IMLoginManager
import app.live.LiveHelper
import app.live.LiveModel
import app.login.UserHelper
import app.login.UserKt
import app.main.MainGoto
import app.main.MainGotoViewModel
import app.home.logging.MainLogger
import app.mk.session.MkPrepareService
import app.mk.session.MkSessionHelper
import app.main.widgetClick
import talvetra.com.mklibrary.service.MKPrepareService
import app.mls.bridge.BridgeEvent
import app.cache.props.PropsCacheClearer
import app.publish.PublishManager
import app.ui.binding.FrameContainerBinding
import app.ui.binding.PagerFrameBinding
import app.util2.ClipboardUtils
import app.util2.Prefs
import app.util2.buildPageJson
import app.util2.dismissSafely
import app.util2.isBatteryOptimizationIgnored
import app.util2.openLuaSingleTask
import app.util2.stringOrDefault
import app.util2.EventTracker
import app.util2.LaunchModeInit
import app.util2.PhotoWidgetUpdater
import app.util2.StatusBarUtils
import app.view.widget.MainAlertDialogBuilder
import app.widget.WidgetRefreshManager
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.talvetra.adcheck.AdChecker
import com.talvetra.push.MoPushManager
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.album.share.FeedShareDialog
import com.pelrotia.tietie.login.UserModel
import com.pelrotia.tietie.main.MainFragment
import com.pelrotia.tietie.main.extra.WidgetFeedGuideData
import com.pelrotia.tietie.main.home.HomeFragment
import com.pelrotia.tietie.welcome.SplashActivity
import app.common.context.AppContextHolder
import app.common.coroutine.AppDispatchers
import app.route.GotoRequest
import app.storage.kv.KvFacade
import app.core.base.kv.store.KvStorage
import app.common2.AppUtilsKt
import common.toast.ToastUtil
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MainActivity : BaseActivity() {

    /**
     * Created in init() and reused by onNewIntent(); it stays null if init() returned early, and
     * onDestroy() clears its activity reference.
     */
    var intentHandler: WidgetClickHandler? = null
    /**
     * Obtained in init() before handleIntentExtras() runs, because that method posts goto events
     * to it; the ?. calls do nothing while it is null.
     */
    var viewModel: MainGotoViewModel? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast; the initial 0 makes
     * the first press always exceed the 2000 ms window.
     */
    var lastBackPressTime: Long = 0L
    /**
     * Replaced by a new instance on every handleIntentExtras() call.
     */
    var mainFragment: MainFragment? = null
    /**
     * Reassigned in handleIntentExtras(); ViewModelProvider(this) hands back the same
     * FriendViewModel for this activity each time.
     */
    var userViewModel: FriendViewModel? = null

    /**
     * The order matters: the splash redirect and the login check return before any other setup
     * runs, so no receiver, registration or fragment exists on those paths.
     */
    override fun init() {
        // The extras are forwarded so that a goto or "from" value reaches the splash screen;
        // onKeyDown() sets firstLaunch back to true on exit, so the next launch passes through the
        // splash screen again.
        if (SplashActivity.firstLaunch) {
            val intent = Intent(this, SplashActivity::class.java)
            getIntent().extras?.let { intent.putExtras(it) }
            this.startActivity(intent)
            finish()
            return
        }

        // On false, checkLoggedIn() has already opened the login page and finished this activity.
        if (!checkLoggedIn()) return

        // The companion's pendingGoto is copied to the clipboard and then cleared, so it is copied
        // only once.
        if (!TextUtils.isEmpty(pendingGoto)) {
            ClipboardUtils.copyText(pendingGoto)
            pendingGoto = ""
        }

        viewModel = ViewModelProvider(this).get(MainGotoViewModel::class.java)

        val handler = WidgetClickHandler(this).also {
            intentHandler = it
        }

        with(intent) {
            // Opens the friend list at most once per interval when no goto is pending
            if ((getStringExtra("key_goto")).isNullOrEmpty() && UserKt.getFriendCount(-1) == 0) {
                // Example: with a guide interval of 3,600,000 ms and a stored stamp 1,000,000 ms
                // old, 1,000,000 > 3,600,000 fails and the page is not opened; a missing stamp
                // reads as 0, so the first check passes.
                val now = System.currentTimeMillis()
                val lastTs = KvStorage.getLong("last_launch_friend_list_time", 0L)
                if (now - lastTs > GuideConfig.getGuideInterval()) {
                    val activity = handler.activity
                    if (activity != null) {
                        // The friend list page gets a JSON map whose source and action values are
                        // both empty strings, passed as extraInitMapStr.
                        val params = Gson().toJson(
                            mutableMapOf(
                                "key_source" to "",
                                "key_action" to ""
                            )
                        )
                        openLuaSingleTask(activity, FriendUrls.friendListUrl, extraInitMapStr = params)
                    }
                    // The stamp is written even when the handler has no activity, so the interval
                    // restarts whether or not the page opened.
                    KvFacade.putGlobal("last_launch_friend_list_time", System.currentTimeMillis())
                }
            }

            // Inside with(intent), this is the launch intent.
            handler.handleWidgetClick(this)

            // The widget refresh and the "main_init" feed fetch run only while Prefs.isInitialized
            // is still false; the flag is set first.
            if (!Prefs.isInitialized) {
                Prefs.isInitialized = true
                MDLog.d("testHandler", "handleWidgetInit")
                WidgetRefreshManager.submitRefresh(WidgetRefreshManager.lazyInstance.value, false, 1)

                if (UserKt.hasSession()) {
                    FeedPresenter.INSTANCE.getLatestFeed("main_init")
                }
            }

            // A user coming from registration gets a HIGH priority widget guide dialog queued for
            // the main pages.
            if ((getStringExtra("from") ?: "") == "from_register") {
                DialogDispatcher.enqueue(
                    PriorityDialog(
                        DialogPriority.HIGH.priority,
                        AlertType.WIDGET_GUIDE.pageName,
                        PopupManager.mainPages,
                        buildPageJson(
                            AlertType.WIDGET_GUIDE.pageName,
                            linkedMapOf()
                        )
                    )
                )
            }

            if ((getStringExtra("from") ?: "") == "from_login") {
                AppUtilsKt.runOnMainThread { WidgetClickHandler.postTipEvent() }
            }

            // This fetch runs on every init(), independent of the once-only "main_init" fetch
            // above, in GlobalScope, so it is not cancelled with the activity.
            GlobalScope.launch(Dispatchers.IO) { FeedPresenter.INSTANCE.getLatestFeed("main_widget") }

            // With a goto present, the dialog queue's pauseAndLaunch() runs before
            // handleIntentExtras() dispatches the goto later in init().
            if (!getStringExtra("key_goto").isNullOrEmpty()) {
                DialogDispatcher.pauseAndLaunch()
            }
        }

        if (UserKt.hasSession()) {
            // Only with a session does the view model load its source through its state holder.
            viewModel?.let { it.launchApi(true) { it.stateHolder.value.loadSource() } }
        }

        // Pending publishes are resumed only when the school switch is on.
        if (Prefs.instance.isSchoolSwitchOn()) {
            PublishManager.INSTANCE.value.resumePending()
        }

        ConfigManager.startAllTasks()

        // A new standalone scope is used, so this request is not tied to the activity lifecycle.
        CoroutineScope(Dispatchers.IO).launch { requestApiAndUpdateLocalData(1) }

        PropsAdditionHelper.prepare()

        // Must run after viewModel is set, since the goto branches post to it.
        handleIntentExtras()

        MkSessionHelper.syncHosts()

        val context = AppContextHolder.sContext
        val prepareTasks = ArrayList<Runnable>()
        prepareTasks.add(Runnable { MkPrepareService.prepareWebViewDir() })
        MKPrepareService.prepareTasks = prepareTasks
        // A failure to start the prepare service is only logged, and init() continues.
        try {
            val serviceIntent = Intent("com.talvetra.momo.prepare_mk")
            // setPackage limits the implicit action to this app's own package.
            serviceIntent.setPackage(context.packageName)
            context.startService(serviceIntent)
        } catch (e: Exception) {
            MDLog.printErrStackTrace("MKPrepareService", e)
        }

        val um = UserHelper.INSTANCE
        // The guard avoids a second register call, which EventBus rejects with an exception for an
        // already registered subscriber.
        if (!EventBus.getDefault().isRegistered(um)) EventBus.getDefault().register(um)
        IMLoginManager.fetchTokenAndLogin()

        // The receiver is kept in a static field so onDestroy() can unregister the same instance;
        // it is registered on the application context, not the activity.
        NetChangeReceiver.receiver = NetChangeReceiver()
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        AppContextHolder.sContext.registerReceiver(NetChangeReceiver.receiver, filter)

        // The cache clear threshold is 24 guide intervals, e.g. 3,600,000 ms × 24 = 86,400,000 ms;
        // a missing stamp defaults to now, which gives a difference near 0.
        val lastClearTime = KvStorage.getLong("KEY_PROPS_CLEAR_TIME", System.currentTimeMillis())
        val diff = System.currentTimeMillis() - lastClearTime
        if (diff > GuideConfig.getGuideInterval() * 24) {
            lifecycleScope.launch(Dispatchers.IO) { PropsCacheClearer(this@MainActivity, null).invokeSuspend(Unit) }
            KvFacade.putGlobal("KEY_PROPS_CLEAR_TIME", System.currentTimeMillis())
        }

        // Returning false removes the idle handler after its first run, so LaunchModeInit runs
        // once, when the main queue first goes idle.
        Looper.myQueue().addIdleHandler { LaunchModeInit.INSTANCE.invoke(); false }
    }

    /**
     * The layout is inflated without a parent, and the method throws with the resource name if
     * flContent is missing; handleIntentExtras() later places MainFragment into flContent.
     */
    override fun createBinding(): ViewBinding {
        val inflate = this.getLayoutInflater().inflate(R.layout.activity_main, null, false)

        val flContent = inflate.findViewById<FrameLayout?>(R.id.flContent)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    inflate.getResources().getResourceName(R.id.flContent)
            )

        return FrameContainerBinding(inflate as ConstraintLayout, flContent)
    }

    /**
     * Returns true when a session exists; otherwise it opens the login page as a single task,
     * finishes this activity and returns false, so callers must stop on false.
     */
    fun checkLoggedIn(): Boolean {
        val loggedIn = UserKt.hasSession()
        if (!loggedIn) {
            // A stored environment value of 1 selects the "test-" host prefix; any other value,
            // including a missing one (0), uses no prefix.
            val env = if (KvStorage.getInt("config_v2_sp_67_Intranet_environment", 0) != 1) "" else "test-"
            val url = "https://" + env + "m.app.example/fep/LuaProject/Login/v-/2.x/sources/guideIndexMua.lua?_bid=BID_PLACEHOLDER"
            openLuaSingleTask(this, url, isSingleTask = "1")
            finish()
            return false
        }
        return true
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MDLog.d("WideScreenUtils", "MainActivity onConfigurationChanged")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MDLog.d("WideScreenUtils", "onCreate")
    }

    public override fun onDestroy() {
        super.onDestroy()

        // Clears the handler's reference so it no longer points at the destroyed activity.
        intentHandler?.activity = null

        // Unregisters whatever receiver the static field holds, then nulls it so a later
        // onDestroy() does not unregister it twice.
        NetChangeReceiver.receiver?.let {
            AppContextHolder.sContext.unregisterReceiver(it)
        }
        NetChangeReceiver.receiver = null

        MDLog.d("WideScreenUtils", "onDestroy")
    }

    /**
     * Back is handled in steps: hide an extra fragment on tab 0, else return the home pager from
     * page 1 to page 0, else use the double-press exit.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Find MainFragment among fragments
            val fragments = getSupportFragmentManager().getFragments()
            val mainFragmentL = fragments.firstNotNullOfOrNull { it as? MainFragment }
            var handled = false
            // The extra steps apply only when MainFragment is found among the fragments and its
            // tab 0 is showing.
            if (mainFragmentL != null && mainFragmentL.currentTab == 0) {
                if (mainFragmentL.hideExtraFragment()) {
                    handled = true
                } else {
                    val tabFragment = mainFragmentL.getTabFragment(0)
                    val homeFragment = tabFragment as? HomeFragment
                    if (homeFragment != null && homeFragment.currentPage == 1) {
                        homeFragment.viewBinding.pager.currentItem = 0
                        handled = true
                    }
                }
            }
            if (handled) return true

            // Example: a first press at 10,000 ms stores the stamp and shows the toast; a second
            // press at 11,500 ms (1,500 ≤ 2,000) finishes; a press at 12,500 ms (2,500 > 2,000)
            // shows the toast again and resets the stamp.
            if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
                lastBackPressTime = System.currentTimeMillis()
                ToastUtil.show("再按一次退出程序", 0)
            } else {
                // Makes the next init() redirect to the splash screen.
                SplashActivity.firstLaunch = true
                finish()
            }
            // The back key is always consumed here; other keys go to the superclass.
            return true

        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Runs the login check first; on failure, the intent is not stored and nothing else runs.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (!checkLoggedIn()) return

        val activity = MainAlertDialogBuilder.getActivity(MainAlertDialogBuilder.currentDialog?.context)
        try {
            MDLog.d(
                "MainAlertDialog",
                "dismiss  curDialog: ownerActivity:$activity, isFinishing: ${activity?.isFinishing} "
            )
            // Only a showing dialog owned by a live MainActivity is dismissed; errors are
            // swallowed, and the finally block always drops the static dialog reference.
            if (activity is MainActivity && !activity.isFinishing &&
                MainAlertDialogBuilder.currentDialog?.isShowing == true
            ) {
                MainAlertDialogBuilder.currentDialog?.dismiss()
            }
        } catch (e: Exception) {
        } finally {
            MainAlertDialogBuilder.currentDialog = null
        }

        // getIntent() must return the new intent before handleIntentExtras() reads its extras.
        setIntent(intent)

        try {
            // Any open FeedShareDialog is dismissed; a failure while iterating is only printed.
            getSupportFragmentManager().getFragments().forEach { frag ->
                if (frag is FeedShareDialog) {
                    (frag as DialogFragment).dismissSafely()
                    MDLog.d("WideScreenUtils", "onNewIntent dismiss shareDialog")
                }
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }

        // Unlike in init(), the widget click is skipped here when intentHandler is null.
        intent?.let { newIntent ->
            intentHandler?.let { handler ->
                handler.handleWidgetClick(newIntent)
                if (!newIntent.getStringExtra("key_goto").isNullOrEmpty()) {
                    DialogDispatcher.pauseAndLaunch()
                }
            }
        }

        MDLog.d("testGoto", "MainActivity onNewIntent $this")
        // Rebuilds MainFragment and re-dispatches any goto for the new intent.
        handleIntentExtras()
        MDLog.d("WideScreenUtils", "onNewIntent")
    }

    /**
     * A SearchEvent starts a NotifyPullJob in a new main-dispatcher scope that is not cancelled
     * with the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyPullEvent(ev: SearchEvent) {
        val notifyHolder = FriendNotifyManager.notifyHolder
        val handler = NotifyPullHandler.INSTANCE
        CoroutineScope(AppDispatchers.getMain()).launch(
            block = NotifyPullJob(notifyHolder, handler)
        )
    }

    /**
     * A TipEvent pulls notifications for the current user id, read when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyPullEvent2(ev: TipEvent) {
        val uid = UserKt.getUserId()
        CoroutineScope(AppDispatchers.getMain()).launch { PullNotifyCoroutine(uid).run() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceived(model: BridgeEvent) {
        if (model.name == "USER_INFORMATION_UPDATE_REMARK") {
            val remoteRaw = model.getEventMsg()?.get("remoteId") as? String
            val remoteId = remoteRaw.stringOrDefault()

            val remarkRaw = model.getEventMsg()?.get("remark") as? String
            val remark = remarkRaw.stringOrDefault()

            // The first friend is read only when KvStorage is available; otherwise no update
            // happens.
            val firstUser = if (KvStorage.isAvailable())
                KvFacade.getUserParcelable("first_user_friend", UserModel::class.java)
            else
                null

            if (firstUser != null && remoteId == firstUser.userId) {
                firstUser.updataRemark(remark)
                Prefs.instance.saveFirstUser(firstUser)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The ad check runs on each resume, but only while the stored switch is true.
        val boolVal = AppPrefs.getBoolean("ad_check_switch", false)
        if (boolVal) {
            reportAdCheck()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle is cleared after the superclass fills it, so nothing it saved, including
        // fragment state, is available on recreation.
        outState.clear()
    }

    override fun applyStatusBarColor() {
        StatusBarUtils.setColor(this, UIUtils.getColor(R.color.transparent))
    }

    /**
     * Called from init() and onNewIntent(), so each step here repeats for every intent: the friend
     * list reload, widget bookkeeping, push registration, goto or widget-click dispatch, and a new
     * MainFragment.
     */
    fun handleIntentExtras() {
        val friendViewModel = ViewModelProvider(this).get(FriendViewModel::class.java)
        userViewModel = friendViewModel

        friendViewModel.launchRequest(
            block = { loadFriendList("main", friendViewModel) },
            callback = FriendListRefreshAction(friendViewModel)
        )

        val extras = JSONObject()

        val count = PhotoWidgetUpdater.getWidgetCount()

        // HAS_INSTALL_WIDGET is set to true once any widget exists, and is never reset here.
        if (count > 0) {
            val has = KvStorage.getBoolean("HAS_INSTALL_WIDGET", false)
            if (!has) {
                KvFacade.putGlobal("HAS_INSTALL_WIDGET", true)
            }
        }

        extras.put("widgetCount", count)
        extras.put("haveBatteryPermission", isBatteryOptimizationIgnored(this))

        // Set to true on every call.
        Prefs.isFirstLaunch = true

        // The AppApplication.isInitialized flag makes PhotoWidgetUpdater's EventBus registration
        // happen only once while the flag stays set.
        if (!AppApplication.isInitialized) {
            AppApplication.isInitialized = true
            val updater = PhotoWidgetUpdater
            if (!EventBus.getDefault().isRegistered(updater))
                EventBus.getDefault().register(updater)
        }

        MoPushManager.getInstance().register()

        // Set once a push goto has been dispatched; the widget click is then skipped
        var gotoHandled = false
        try {
            val goto = getIntent().getStringExtra("key_goto")
            val logMapStr = getIntent().getStringExtra("key_log_map")
            // Every log-map value is flattened with optString, e.g. {"a":1} becomes "a" → "1",
            // then tracked as pushClick; tracking errors are caught separately so the goto still
            // runs.
            if (!logMapStr.isNullOrEmpty()) {
                val logMap = JSONObject(logMapStr)
                val logMapCombined = linkedMapOf<String, String>()
                logMap.keys().forEach { key ->
                    logMapCombined.put(key, logMap.optString(key))
                }

                try {
                    if (logMapCombined.isNotEmpty()) {
                        val logMapCombinedJson = JSONObject()
                        for ((key, value) in logMapCombined) {
                            logMapCombinedJson.put(key, value)
                        }
                    }
                    EventTracker.instance.track("pushClick", logMapCombined, false)
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }

            // "push" is the default live source; the HomeReleaseController branch replaces it with
            // values taken from param.
            if (!goto.isNullOrEmpty()) {
                LiveHelper.setLiveModel(LiveModel("push"))

                val jsonObject = JSONObject(goto)
                val optString = jsonObject.optString("pageName", "")
                when (optString) {
                    "HomeReleaseController" -> {
                        val feedClickInfo = jsonObject.optString("param", "")

                        if (feedClickInfo.isNotEmpty()) {
                            val jsonObjectParam = JSONObject(feedClickInfo)
                            val source = jsonObjectParam.optString("source", "")
                            val sourceFeedId = jsonObjectParam.optString("sourceFeedId", "")
                            val sourceUser = jsonObjectParam.optString("sourceUser", "")

                            var requestSource = jsonObjectParam.optString("requestSource", "")

                            // requestSource falls back to source, e.g. {"source":"widget"} with no
                            // requestSource gives "widget".
                            if (requestSource.isEmpty()) {
                                requestSource = source
                            }

                            val homeTransfer = jsonObjectParam.optString("homeTransfer", "")

                            LiveHelper.setLiveModel(
                                LiveModel(requestSource, sourceFeedId, sourceUser, homeTransfer)
                            )

                            // This needs param to be a nested JSON object; otherwise a
                            // JSONException lands in the outer catch and gotoHandled stays false.
                            val feedInfo = jsonObject.getJSONObject("param").optString("feedInfo", "")
                            if (feedInfo.isNotEmpty()) {
                                val widgetFeedGuideData = Gson().fromJson<WidgetFeedGuideData>(feedInfo, WidgetFeedGuideData::class.java)

                                // Keeps the widget guide's reason, feed ids and theme under
                                // logging keys in MainLogger.cache.
                                MainLogger.cache = mutableMapOf(
                                    "reason" to widgetFeedGuideData.reason,
                                    "sourcefeed_id" to widgetFeedGuideData.feedIds,
                                    "show_type" to widgetFeedGuideData.theme
                                )
                            }

                            // No goto is posted when param is empty, yet gotoHandled still becomes
                            // true below.
                            viewModel?.gotoEvent?.postValue(MainGoto(false, goto, 1))
                        }
                    }
                    "TTHomeMainPage", "SingleAlbumDynamics", "TTSchoolNoticeList" -> {
                        val clickLink = jsonObject.optString("param", "")

                        // An empty or non-JSON param throws here, and the outer catch skips the
                        // rest, including gotoHandled.
                        val paramJson = JSONObject(clickLink)

                        val feedId = paramJson.optString("feedId", "")

                        // Stores the current time and the feed id as JSON under
                        // OuterShareGotoSchoolData.
                        if (feedId.isNotEmpty()) {
                            val currentTime = System.currentTimeMillis().toString()
                            val map = mutableMapOf(
                                "currentTime" to currentTime,
                                "insertFeedId" to feedId
                            )
                            val json = Gson().toJson(map)
                            KvStorage.put("OuterShareGotoSchoolData", json)
                        }

                        MDLog.d("testGoto", "MainActivity goto.postValue :" + goto)

                        viewModel?.gotoEvent?.postValue(MainGoto(false, goto, 1))
                    }
                    else -> {
                        // Any other page is executed through GotoRequest, with "push" as its
                        // source extra.
                        val executor = GotoRequest.GotoExecutor(goto, this)
                        executor.request.extras = mutableMapOf("source" to "push")
                        executor.execute()
                    }
                }
                // Reached only when the branch finished without an exception; it suppresses the
                // widget-click handling below.
                gotoHandled = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val fromAction = getIntent().getStringExtra("from").stringOrDefault()
        // The widget click acts only without a handled goto, for type 1 or 2 and a non-empty
        // petState.
        if (!gotoHandled && fromAction == "clickWidget") {
            val clickType = getIntent().getIntExtra("type", -1)
            val petState = getIntent().getStringExtra("petState").stringOrDefault()
            MDLog.d("dfdf", "handleClickWidget type:" + clickType + ", petState:" + petState)

            if ((clickType == 1 || clickType == 2)
                && petState.isNotEmpty()
            ) {
                viewModel?.launchApi(true) { widgetClick(this) }
            }
        }

        mainFragment = MainFragment()
        val intent = getIntent()
        // For camera_goto, all intent extras become the fragment's arguments; extras cannot be
        // null here because the "from" extra was just read from them.
        val arguments = if (intent?.getStringExtra("from") == "camera_goto") {
            Bundle().apply {
                putAll(getIntent().extras!!)
            }
        } else null
        if (arguments != null)
            mainFragment!!.setArguments(arguments)

        // replace() removes the fragment currently in flContent, so each call leaves only the new
        // MainFragment there.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, mainFragment!!, null).commit()
    }

    companion object {
        /**
         * These keys equal the literal extra names read elsewhere in this class.
         */
        const val KEY_GOTO = "key_goto"
        const val KEY_LOG_MAP = "key_log_map"

        /**
         * Copied to the clipboard and cleared by init().
         */
        @JvmField
        var pendingGoto: String = ""

        @JvmStatic
        fun onStateChanged(isForeground: Boolean) {
        }

        /**
         * Empty goto or from values are left out, so readers see null for them; the flags clear
         * the existing task before the activity starts.
         */
        fun start(context: Context, goto: String = "", from: String = "") {
            val intent = Intent(context, MainActivity::class.java).apply {
                // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK,
                // which an Application context needs as well.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                if (goto.isNotEmpty()) putExtra("key_goto", goto)
                if (from.isNotEmpty()) putExtra("from", from)
            }
            context.startActivity(intent)
        }

        /**
         * Runs only when AdChecker's native part is loaded; e.g. a result of ["x","y"] is logged
         * and tracked as "x,y", and any throwable is logged without propagating.
         */
        @JvmStatic
        fun reportAdCheck() {
            try {
                val ads = if (AdChecker.nativeLoaded) AdChecker.check() else null
                if (ads != null) {
                    val event = mutableMapOf<String, String>()
                    event["hasAd"] = ads.joinToString(",")
                    MDLog.i("ad_check", ads.joinToString(","))
                    EventTracker.instance.track("ad_check", event, false)
                }
            } catch (th: Throwable) {
                MDLog.printErrStackTrace("ad_check", th, "")
            }
        }
    }
}
