/*
 * Hosts a Lua-driven page in a draggable bottom sheet activity. init reads InitData from the
 * intent extras, optionally merges JSON taken from ValueStore, and starts a script loader. The
 * loader reports back through onEvent, which places the loaded view in the sheet, and through
 * onResult, which reports the error and finishes. setupDragLayout copies the sizing and behaviour
 * extras into the fields, then a posted call sizes the rounded frame from the measured layout
 * before the base drag setup runs. isTopDragEnabled and findRecyclerView let the sheet drag only
 * when the first RecyclerView found under the content container is at its top.
 */
package com.pelrotia.tietie.luaview.open

import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetActivity
import app.ui.binding.BottomDragDualBinding
import app.ui.binding.TopIndicatorBinding
import app.live.LiveHelper
import app.live.LiveModel
import app.mls.bridge.LoadCallback
import app.cache.memo.ValueStore
import app.cache.util.EmptyHolder
import app.lua.log.LuaErrorReporter
import app.client.main.lua.ui.view.comment.InputPanelHelper
import app.util2.StatusBarUtils
import app.util2.WideScreenHelper
import app.util2.isPaySheetActivity
import app.util2.stringOrDefault
import app.bundle.toInitData
import common.toast.ToastUtil
import app.common.createLuaViewMaker
import com.pelrotia.tietie.util.dpToPx
import app.common.extractFirstGroup
import app.lua.view.loader.event.LoadEvent
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.talvetra.mls.InitData
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BottomDragLayout
import com.pelrotia.tietie.luaview.ud.view.loading.LuaFriendHelper
import com.pelrotia.tietie.luaview.ud.view.loading.LuaViewCommonHelper
import com.pelrotia.tietie.view.RoundCornerFrameLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class LuaBottomSheetActivity : BaseBottomSheetActivity<ViewBinding>(), LoadCallback {
    /**
     * Built in init; its b is used as the script URL, and its c map carries extra values handed to
     * the script.
     */
    var initData: InitData? = null
    var recyclerView: RecyclerView? = null
    /**
     * A value of 1 stops back presses from closing the sheet; any other value lets onBackPressed
     * close it.
     */
    var banBackPress = 0
    /**
     * Only the value 1 makes shouldInterceptTouch return true.
     */
    var interceptTouch = 0
    /**
     * Top touch area in dp, read from the intent; -1 means none, so getTopTouchAreaHeight then
     * returns 0.
     */
    var topTouchArea = -1
    /**
     * Colour string for Color.parseColor, applied later by applyBackgroundColor; an empty string
     * skips that step.
     */
    var bgColor = ""

    override fun shouldInterceptTouch(): Boolean {
        return interceptTouch == 1
    }

    // Dragging is allowed only while the content list sits at its top
    override fun isTopDragEnabled(): Boolean {
        // The search walks the tree only until a list is found; after that the cached list is
        // reused, even if onEvent later swaps in a new view.
        findRecyclerView((binding as BottomDragDualBinding).frameContainer)
        val linearLayoutManager: LinearLayoutManager? = recyclerView?.layoutManager as? LinearLayoutManager
        var z = false
        val findFirstCompletelyVisibleItemPosition = linearLayoutManager?.findFirstCompletelyVisibleItemPosition()
        // z is set only when a linear manager exists and the list has scrolled past its first
        // item. The negation below turns it into "at top or no linear manager", so position 3 ends
        // false, while 0 or -1 (no fully visible item) ends true.
        if (!(linearLayoutManager == null || findFirstCompletelyVisibleItemPosition == 0 || findFirstCompletelyVisibleItemPosition == -1)) {
            z = true
        }
        z = !z
        // GridLayoutManager extends LinearLayoutManager, so for a grid this repeats the same
        // position test and replaces the result above.
        val gridLayoutManager: GridLayoutManager? = recyclerView?.layoutManager as? GridLayoutManager
        if (gridLayoutManager != null) {
            val gridFirstPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition()
            z = gridFirstPosition == 0 || gridFirstPosition == -1
        }
        val recyclerView2 = recyclerView
        // canScrollVertically(-1) catches a partly scrolled first item that the position test
        // alone would pass; with no list found, dragging stays enabled.
        val canScrollUp = recyclerView2 != null && recyclerView2.canScrollVertically(-1)
        return z && !canScrollUp
    }

    /**
     * Depth-first search that stores the first RecyclerView it meets in recyclerView. Once that is
     * set, every further call returns at once, so later siblings are skipped cheaply and the first
     * match in child order wins.
     */
    fun findRecyclerView(view: View?) {
        if (recyclerView != null) {
            return
        }
        if (view is RecyclerView) {
            recyclerView = view
            return
        }
        (view as? ViewGroup)?.let {
            val childCount = it.childCount
            if (childCount > 0) {
                var i = 0
                while (true) {
                    // i is raised before the call, so getChildAt(i - 1) visits children 0 to
                    // childCount - 1, and the loop ends after the last one.
                    i++
                    findRecyclerView(it.getChildAt(i - 1))
                    if (i >= childCount) {
                        return
                    }
                }
            }
        }
    }

    override fun onEvent(data: LoadEvent) {
        val view = data.view
        // Only a view without a parent replaces the content, since addView throws for a view that
        // is already attached. The round frame's background is cleared once the loaded view is in
        // place.
        if (view != null && view.parent == null) {
            (binding as BottomDragDualBinding).frameContainer.removeAllViews()
            (binding as BottomDragDualBinding).frameContainer.addView(view)
            (binding as BottomDragDualBinding).roundFrame.background = null
        }
    }

    override fun init() {
        initData = intent.extras.toInitData()
        // Extra JSON stored under the intent's lua_data_key is parsed into a map and put into
        // initData.c as extraInitMap, with c created when null. A parse failure only prints the
        // stack trace, and the load goes on without the map.
        ValueStore.take(intent.getStringExtra("lua_data_key").stringOrDefault())?.let {
            if (initData?.c == null) {
                initData?.c = HashMap()
            }
            runCatching {
                initData?.c?.put("extraInitMap", Gson().fromJson(it, MutableMap::class.java))
            }.onFailure { it.printStackTrace() }
        }
        // The toast branch runs whenever this chain yields null, which covers both a null initData
        // and a null b; no script is loaded in either case.
        initData?.let { data ->
            data.b?.let { url ->
                MDLog.i("LuaBottomSheetActivity", "url:$url")
                val maker = createLuaViewMaker(data)
                // Registering this activity routes the loader's results to onResult.
                maker.setStateListener(this)
                maker.loadScript()
            }
        } ?: run { ToastUtil.show("当前版本不支持此功能，请检查升级", 0) }
        LuaViewCommonHelper().attach(this)
        // On pay sheet activities, a LuaFriendHelper is bound to this activity and receives both
        // lifecycle callbacks and EventBus events.
        if (isPaySheetActivity()) {
            LuaFriendHelper().let {
                it.activity = this
                lifecycle?.addObserver(it)
                EventBus.getDefault().register(it)
            }
        }
    }

    /**
     * Looks up dialog_top, fl_content and lua_content in turn. id follows each lookup, so the
     * exception names the first missing view, e.g. fl_content when only dialog_top exists.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_lua_bottom_sheet, null, false)
        var id = R.id.dialog_top
        val dialogTop = view.findViewById<View>(R.id.dialog_top)
        if (dialogTop != null) {
            val topIndicatorBinding = TopIndicatorBinding.bind(dialogTop)
            id = R.id.fl_content
            val flContent = view.findViewById<RoundCornerFrameLayout>(R.id.fl_content)
            if (flContent != null) {
                id = R.id.lua_content
                val luaContent = view.findViewById<FrameLayout>(R.id.lua_content)
                if (luaContent != null) {
                    // The root must be a BottomDragLayout, and it is passed to the binding twice.
                    val root = view as BottomDragLayout
                    return BottomDragDualBinding(root, topIndicatorBinding, flContent, luaContent, root)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupDragLayout() {
        // Heights arrive in dp and are turned into pixels; 0 or an absent extra means no fixed
        // content height.
        val statusHeight = dpToPx(intent.getIntExtra("TieTieLuaTopHeight", 0)).toInt()
        val contentHeight = dpToPx(intent.getIntExtra("TieTieLuaContentHeight", 0)).toInt()
        val showIndicator = intent.getBooleanExtra("TieTieLuaShowIndicator", false)
        topTouchArea = intent.getIntExtra("TieTieLuaTopTouchArea", -1)
        banBackPress = intent.getIntExtra("TieTieLuaBanBackPress", 0)
        interceptTouch = intent.getIntExtra("TieTieLuaInterceptTouch", 0)
        bgColor = intent.getStringExtra("TieTieLuaBg").stringOrDefault()
        (binding as BottomDragDualBinding).topIndicatorHolder.topIndicator.visibility =
            if (showIndicator) View.VISIBLE else View.GONE
        (binding as BottomDragDualBinding).secondDragLayout.post {
            // This is posted so that secondDragLayout has been measured before its height is read.
            // The base drag setup also runs only from inside this posted call.
            updateContentHeight(contentHeight, statusHeight)
        }
        // An unknown colour string is ignored and the background is left as it is.
        if (bgColor.length > 0) {
            (binding as BottomDragDualBinding).secondDragLayout.postDelayed({
                // The 280 ms delay makes this run after the height update posted above.
                applyBackgroundColor()
            }, 280)
        }
    }

    /**
     * With a content height, the frame height is capped at the layout height minus the status bar:
     * a 2000 px layout, an 80 px bar and a 2400 px request give 1920 px. Without one, the frame
     * keeps its height and gets a top margin of at least the status bar height.
     */
    private fun updateContentHeight(contentHeight: Int, statusHeight: Int) {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        if (contentHeight > 0) {
            val maxHeight = (binding as BottomDragDualBinding).secondDragLayout.height - statusBarHeight
            (binding as BottomDragDualBinding).roundFrame.apply {
                val params = layoutParams
                params.height =
                    if (contentHeight > maxHeight) maxHeight else contentHeight
                layoutParams = params
            }
        } else {
            (binding as BottomDragDualBinding).roundFrame.apply {
                val layoutParaots = layoutParams as ViewGroup.MarginLayoutParams
                layoutParaots.topMargin = if (statusHeight < statusBarHeight) statusBarHeight else statusHeight
                layoutParams = layoutParaots
            }
        }
        super.setupDragLayout()
        bottomDragLayout?.apply {
            // A tap on the empty area first hides an open comment input panel belonging to this
            // activity, which is looked up by its toString key. It returns true only in that case
            // and false otherwise.
            clickEmpty = {
                if (InputPanelHelper.commentVisibilityMap[this@LuaBottomSheetActivity.toString()] == true) {
                    InputPanelHelper.hideInputPanels((binding as BottomDragDualBinding).roundFrame)
                    true
                } else false
            }
        }
    }

    private fun applyBackgroundColor() {
        val color = runCatching { Color.parseColor(bgColor) }.getOrNull() ?: return
        (binding as BottomDragDualBinding).secondDragLayout.setBackgroundColor(color)
    }

    /**
     * The round frame is the view the base class drags.
     */
    override fun getDragContentView(): ViewGroup {
        return (binding as BottomDragDualBinding).roundFrame
    }

    override fun getTopTouchAreaHeight(): Int {
        if (topTouchArea != -1) {
            // A set area, e.g. 40 dp, is returned in pixels for the current density.
            return dpToPx(topTouchArea).toInt()
        }
        return 0
    }

    /**
     * Logs the load result and reports its exception with the first group extracted from the
     * script URL, the message (or the result text if there is none) and the stack trace. A failure
     * while reporting is only printed, and finish still runs.
     */
    override fun onResult(result: LoadCallback.LoadResult) {
        MDLog.e("LUAVIEW", result.toString())
        runCatching {
            initData?.b?.let { url ->
                url.extractFirstGroup()?.let {
                    LuaErrorReporter.companion.sendReport(
                        it,
                        result.exception.message ?: "$result",
                        Log.getStackTraceString(result.exception),
                        "MiddleError",
                        url,
                    )
                }
            }
        }.onFailure {
            it.printStackTrace()
        }
        finish()
    }

    override fun onBackPressed() {
        // Back press never calls super, so unless banBackPress is 1 the sheet closes through
        // closeDragLayout instead of the default handling.
        if (banBackPress != 1) {
            closeDragLayout()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(data: EmptyHolder) {
        throw NullPointerException()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Hands the configuration change to WideScreenHelper together with this page's bid.
        WideScreenHelper.recreateOrSendEvent(this, bid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MDLog.d("WideScreenUtils", "onCreate $bid")
    }

    override fun onResume() {
        super.onResume()
        initData?.b?.let { Uri.parse(it) }?.let {
            // A script URL with this _bid and source home_page sets the live model to setting_page
            // on every resume.
            if (it.getQueryParameter("_bid") == "1003566" && it.getQueryParameter("source") == "home_page") {
                LiveHelper.setLiveModel(LiveModel("setting_page"))
            }
        }
        MDLog.d("LuaLog", "LuaBottomSheetActivity resume")
    }

    /**
     * The _bid query parameter of the script URL, passed through stringOrDefault when initData, b
     * or the parameter is missing.
     */
    val bid: String
        get() = initData?.b?.let { Uri.parse(it) }?.getQueryParameter("_bid").stringOrDefault()
}
