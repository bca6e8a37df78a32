/*
 * Hosts a Lua-driven feed page inside a single full-size frame. initView turns the source's JSON
 * data into params if needed, builds InitData from the source URL and starts the script load with
 * this fragment as listener. onEvent then places the loaded LuaView in the frame, writes feed id,
 * position and log fields into the params and passes them to the Lua update function. onResult
 * reports load failures using the initData that initView stored.
 */
package com.pelrotia.tietie.album.single.feed

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import app.feed.item.FeedSource
import app.album.item.source.MlnFeedSource
import app.base.BaseBindingActivity
import app.ui.binding.RelativeFrameBinding
import app.mls.bridge.LoadCallback
import app.lua.log.LuaErrorReporter
import app.util2.stringOrDefault

import app.lua.view.RuntimeRegistry
import app.lua.view.loader.event.LoadEvent
import app.common.createLuaViewMaker
import app.common.extractFirstGroup
import common.toast.ToastUtil

import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.talvetra.mls.InitData
import com.talvetra.mls.`fun`.globals.LuaView
import com.talvetra.mls.`fun`.ud.UDMap
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.album.theme.MLNFeedTheme
import com.pelrotia.tietie.luaview.ud.view.loading.LuaViewCommonHelper

import org.luaj.vm2.LuaValue

class MLNFeedFragment : BaseFeedFragment<RelativeFrameBinding, MlnFeedSource>(), LoadCallback {
    /**
     * Assigned in initView. While it is null, onResult sends no report.
     */
    private var initData: InitData? = null

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RelativeFrameBinding {
        // Built in code rather than inflated: the RelativeLayout root holds a FrameLayout that
        // fills it, since -1 is MATCH_PARENT.
        val root = RelativeLayout(inflater.context)
        val frame = FrameLayout(inflater.context)
        root.addView(frame, RelativeLayout.LayoutParams(-1, -1))
        return RelativeFrameBinding(root, frame)
    }

    override fun bindFeed(feedSource: FeedSource<*>) {
        if (feedSource is MLNFeedTheme) {
            this.feedItem = feedSource
        }
    }

    override fun onEvent(result: LoadEvent) {

        val luaView = result.view
        // A view that already has a parent is skipped, because addView would throw for it.
        if (luaView == null || luaView.parent != null) {
            return
        }
        // Clearing first keeps a single Lua view in the container.
        viewBinding.frameContainer.removeAllViews()
        viewBinding.frameContainer.addView(luaView)
        val source = feedModel
        if (source != null && luaView is LuaView) {
            // The params are filled before the update call so the script sees this fragment's feed
            // id and position. If mlnData or its params are null, these writes are skipped.
            source.mlnData?.params?.set("feedId", source.id.toString())
            source.mlnData?.params?.set("position", feedIndex)
            source.mlnData?.params?.set("logId", feedItem?.logId.stringOrDefault())
            source.mlnData?.params?.set("logMap", feedItem?.logMap)

            val params = (feedModel)?.mlnData?.params
            // 调用 lua 侧的 updateView 回调，把参数传给页面
            if (luaView.userdata.globals.isDestroyed) {
                LuaValue.rNil()
            } else {
                val updateFunction = luaView.j
                if (updateFunction != null && !updateFunction.isNil) {
                    // The time taken by the update call is logged in milliseconds.
                    val start = System.currentTimeMillis()
                    val paramsMap = UDMap(luaView.userdata.globals, params)
                    luaView.j.invoke(arrayOf<LuaValue>(paramsMap))
                    MDLog.d("LuaClient", String.format("lua updateView take %s ms", System.currentTimeMillis() - start))
                } else {
                    LuaValue.rNil()
                }
            }
        }
    }

    override fun onResult(result: LoadCallback.LoadResult) {
        // In debug mode the error message is also shown as a toast.
        if (RuntimeRegistry.debug) ToastUtil.show(result.exception.message, 0)

        // Best effort: a report is sent only when initData has a value and a URL is extracted from
        // it. Any exception is swallowed.
        runCatching {
            initData?.b?.let {
                val url = it.extractFirstGroup()
                if (url != null) {
                    LuaErrorReporter.companion.sendReport(url, result.exception.message ?: result.toString(), Log.getStackTraceString(result.exception), "MiddleError", it)
                }
            }
        }
    }

    override fun initView() {
        (feedModel)?.mlnData?.let { mlnData ->
            runCatching {
                // JSON is parsed only when params is still absent, producing a mutable map. A
                // parse failure is caught and leaves params null.
                if (mlnData.params == null && mlnData.data != null) {
                    val params = (Gson().fromJson(mlnData.data, Map::class.java) as Map<Any?, Any?>).toMutableMap()
                    mlnData.params = params
                }
            }
            mlnData.url?.let {
                // initData is stored before the check below so onResult can still use it.
                val loaded = InitData(it).also {
                    initData = it
                }.run {
                    if (this?.b == null) {
                        null
                    } else {
                        val maker = createLuaViewMaker(this@MLNFeedFragment, this)
                        maker.setStateListener(this@MLNFeedFragment)
                        maker.loadScript()
                    }
                }
                // When no load result comes back, the user sees a toast asking them to upgrade.
                if (loaded == null) {
                    ToastUtil.show("当前版本不支持此功能，请检查升级", 0)
                }
            }
        }

        (activity as? BaseBindingActivity)?.let {
            LuaViewCommonHelper().attach(it)
        }

        //适配大图banner
        val luaTop = UIUtils.getScreenHeight() * 0.2f - UIUtils.getPixels(45f)
        val minTop = UIUtils.getPixels(100f)

        MDLog.d("testFeedBanner", "luaTop:" + luaTop + " , minTop" + minTop)
        // For example, a 1600 px screen with getPixels(45)=135 and getPixels(100)=300 gives luaTop
        // 185. That is below minTop, so the frame gets a 115 px top margin. A luaTop of zero or
        // less leaves the margin alone.
        if (luaTop > 0 && luaTop < minTop) {
            (viewBinding.frameContainer.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.topMargin = (minTop - luaTop).toInt()
                viewBinding.frameContainer.layoutParams = it
            }
        }

    }
}
