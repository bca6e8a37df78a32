/*
 * Shows a Lua-driven page in a draggable bottom sheet fragment, using the same flow as the
 * activity variant. initView reads InitData from the arguments, optionally merges JSON from
 * ValueStore, and starts a script loader. That loader's onEvent puts the loaded view in the sheet,
 * and its onResult reports the error and dismisses the sheet. No sizing is read here: callers use
 * the companion updateContentHeight, which sizes the frame and then runs the base drag setup.
 */
package com.pelrotia.tietie.luaview.open

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingActivity
import app.ui.binding.BottomDragDualBinding
import app.ui.binding.TopIndicatorBinding
import app.live.LiveHelper
import app.live.LiveModel
import app.mls.bridge.LoadCallback
import app.cache.memo.ValueStore
import app.lua.log.LuaErrorReporter
import app.util2.StatusBarUtils
import com.pelrotia.tietie.util.dismissSafely
import app.util2.stringOrDefault
import app.bundle.toInitData
import common.toast.ToastUtil
import app.common.createLuaViewMaker
import app.common.extractFirstGroup
import app.lua.view.loader.event.LoadEvent
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.talvetra.mls.InitData
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BaseBottomSheetDragFragment
import com.pelrotia.tietie.base.BottomDragLayout
import com.pelrotia.tietie.luaview.ud.view.loading.LuaViewCommonHelper
import com.pelrotia.tietie.view.RoundCornerFrameLayout

class LuaBottomSheetDragDialog : BaseBottomSheetDragFragment<BottomDragDualBinding>(), LoadCallback {
    var initData: InitData? = null
    /**
     * Filled by findRecyclerView; no other code in this class reads it.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Depth-first search that caches the first RecyclerView it meets. Once the cache is set, later
     * calls return at once, so the first match in child order wins.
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
        // Only a view without a parent replaces the content, since addView throws for an attached
        // view. The round frame's background is then cleared.
        if (view != null && view.parent == null) {
            (viewBinding as BottomDragDualBinding).frameContainer.removeAllViews()
            (viewBinding as BottomDragDualBinding).frameContainer.addView(view)
            (viewBinding as BottomDragDualBinding).roundFrame.background = null
        }
    }

    /**
     * Fails with the resource name of the first missing view among dialog_top, fl_content and
     * lua_content, which id tracks as each lookup runs.
     */
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): BottomDragDualBinding {
        val view = inflater.inflate(R.layout.fragment_lua_bottom_sheet, container, false)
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
                    val root = view as BottomDragLayout
                    return BottomDragDualBinding(root, topIndicatorBinding, flContent, luaContent, root)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        super.initView()
        initData = arguments.toInitData()

        // Extra JSON under lua_data_key goes into initData.c as extraInitMap, with c created when
        // null. A parse error is only printed, and loading continues.
        ValueStore.take(arguments?.getString("lua_data_key").stringOrDefault())?.let {
            if (initData?.c == null) {
                initData?.c = HashMap()
            }
            runCatching {
                initData?.c?.put("extraInitMap", Gson().fromJson(it, MutableMap::class.java))
            }.onFailure { it.printStackTrace() }
        }

        // The toast branch runs whenever this chain yields null, which covers both a null initData
        // and a null b.
        initData?.let { data ->
            data.b?.let {
                val maker = createLuaViewMaker(data)
                // Registering this fragment routes the load result to onResult.
                maker.setStateListener(this)
                maker.loadScript()
            }
        } ?: run {
            ToastUtil.show("当前版本不支持此功能，请检查升级", 0)
        }

        (activity as? BaseBindingActivity)?.let {
            // The common helper is attached only when the host activity is a BaseBindingActivity.
            LuaViewCommonHelper().attach(it)
        }
    }

    override fun getContentView(): ViewGroup {
        return (viewBinding as BottomDragDualBinding).roundFrame
    }

    companion object {
        /**
         * Gives outside code access to the private resize. It reads the measured layout height, so
         * it is meant to be called after layout has run.
         */
        fun updateContentHeight(dialog: LuaBottomSheetDragDialog, contentHeight: Int, statusHeight: Int) =
            dialog.updateContentHeight(contentHeight, statusHeight)
    }

    /**
     * Caps a positive height at the layout height minus the status bar (a 2000 px layout, an 80 px
     * bar and a 1500 px request stay at 1500 px). Otherwise it sets a top margin of at least the
     * status bar height. The base drag setup follows in both cases.
     */
    private fun updateContentHeight(contentHeight: Int, statusHeight: Int) {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
        if (contentHeight > 0) {
            val maxHeight = (viewBinding as BottomDragDualBinding).secondDragLayout.height - statusBarHeight
            (viewBinding as BottomDragDualBinding).roundFrame.apply {
                val params = layoutParams
                params.height =
                    if (contentHeight > maxHeight) maxHeight else contentHeight
                layoutParams = params
            }
        } else {
            (viewBinding as BottomDragDualBinding).roundFrame.apply {
                val layoutParaots = layoutParams as ViewGroup.MarginLayoutParams
                layoutParaots.topMargin = if (statusHeight < statusBarHeight) statusBarHeight else statusHeight
                layoutParams = layoutParaots
            }
        }
        super.setupDragLayout()
    }

    /**
     * Reports the exception with the first group extracted from the script URL, the message or the
     * result text, and the stack trace. A failure while reporting is only printed, and
     * dismissSafely still runs.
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
        dismissSafely()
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
    }
}
