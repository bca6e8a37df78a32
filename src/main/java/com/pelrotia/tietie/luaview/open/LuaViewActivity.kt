/*
 * Full-screen host for a script view, set up like LuaTransparentActivity, but it does not close on
 * a load result. init builds init data from the intent, adds an "extraInitMap" from ValueStore,
 * and when b is set starts a LuaViewMaker that calls back through onEvent and onResult. onEvent
 * mounts the view and, when it is a LuaView, keeps it in luaView so that dispatchKeyEvent can
 * forward back-key events and read backKeyEnabled. bid() pulls the "_bid" query parameter from b,
 * and onConfigurationChanged passes it to WideScreenHelper. The other lifecycle overrides only
 * write log lines.
 */
package com.pelrotia.tietie.luaview.open

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingActivity
import app.bundle.toInitData
import app.cache.memo.ValueStore
import app.common.createLuaViewMaker
import app.common.extractFirstGroup
import common.toast.ToastUtil
import app.lua.log.LuaErrorReporter
import app.lua.view.loader.event.LoadEvent
import app.mls.bridge.LoadCallback
import app.ui.binding.FrameOnlyBinding
import app.util2.WideScreenHelper
import app.util2.stringOrDefault
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.talvetra.mls.InitData
import com.talvetra.mls.`fun`.globals.LuaView
import com.pelrotia.tietie.R
import com.pelrotia.tietie.luaview.internal.LuaViewMaker
import com.pelrotia.tietie.luaview.ud.view.loading.LuaViewCommonHelper

open class LuaViewActivity : BaseBindingActivity(), LoadCallback {
    /**
     * Set only by onEvent; while it is null, back-key events are neither forwarded nor blocked.
     */
    var luaView: LuaView? = null
    var initData: InitData? = null
    
    override fun init() {
        initData = intent.extras.toInitData()
        var maker: LuaViewMaker? = null
        // With no "lua_data_key" extra, the key falls back to stringOrDefault's default; a null
        // from take skips the merge.
        ValueStore.take(intent.getStringExtra("lua_data_key").stringOrDefault())?.also {
            MDLog.d("TestWideScreen", "extra map $it")
            if (initData?.c == null) {
                // Created on demand so that the put below has a map; if initData is null, nothing
                // is stored.
                initData?.c = HashMap()
            }
            // A JSON parse failure is printed. The script still loads, just without
            // "extraInitMap".
            try {
                initData?.c?.put("extraInitMap", Gson().fromJson(it, Map::class.java))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        initData?.also {
            // Without b, no maker is built and the toast below is shown.
            if (it.b != null) {
                maker = createLuaViewMaker(this@LuaViewActivity, it)
                maker?.setStateListener(this@LuaViewActivity)
                maker?.loadScript()
            }
        }
        if (maker == null) {
            ToastUtil.show("当前版本不支持此功能，请检查升级", 0)
        }
        // Attached in every case, even when no script was started.
        LuaViewCommonHelper().attach(this@LuaViewActivity)
    }

    override fun createBinding(): ViewBinding {
        return FrameOnlyBinding(layoutInflater.inflate(R.layout.activity_luaview, null, false) as FrameLayout)
    }
    
    /**
     * Unlike the transparent host, this activity stays open after a result; it only logs and may
     * send a report.
     */
    override fun onResult(reason: LoadCallback.LoadResult) {
        MDLog.e("LUAVIEW", reason.toString())
        initData?.b?.also {
            try {
                // A report is sent only when extractFirstGroup yields an id; any throw from
                // reporting is printed and ignored.
                it.extractFirstGroup()?.let { bid ->
                    LuaErrorReporter.companion.sendReport(
                            bid,
                            reason.exception.message ?: reason.toString(),
                            Log.getStackTraceString(reason.exception),
                            "MiddleError",
                            it
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 返回键先交给 LuaView 处理，LuaView 禁用返回键时拦截该事件
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Only non-UP actions, such as ACTION_DOWN, are passed to the LuaView, so each press
            // reaches it once.
            if (event.action != KeyEvent.ACTION_UP) {
                luaView?.dispatchKeyEvent(event)
            }

            // When backKeyEnabled is false, both DOWN and UP are consumed here; a null luaView or
            // true lets super handle back as usual.
            if (luaView?.backKeyEnabled == false) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onEvent(result: LoadEvent) {
        val v = result.view
        if (v != null && v.parent == null) {
            (this@LuaViewActivity.binding as FrameOnlyBinding).rootView.removeAllViews()
            (this@LuaViewActivity.binding as FrameOnlyBinding).rootView.addView(v)
        }
        // Stored even when the view already had a parent and was not re-added above.
        if (v is LuaView) {
            this@LuaViewActivity.luaView = v
        }
    }

    fun bid(): String {
        return initData?.b?.let { Uri.parse(it).getQueryParameter("_bid") }.stringOrDefault()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs after super so that the new configuration is already applied when WideScreenHelper
        // reacts with the current bid.
        WideScreenHelper.recreateOrSendEvent(this, bid())
        MDLog.d("TestWideScreen", "onConfigurationChanged")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MDLog.d("TestWideScreen", "onCreate ${bid()}")
    }

    override fun onDestroy() {
        super.onDestroy()
        MDLog.d("TestWideScreen", "onDestroy")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        MDLog.d("TestWideScreen", "onNewIntent ${bid()}")
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        MDLog.d("TestWideScreen", "onSaveInstanceState")
    }

    override fun onStop() {
        super.onStop()
        MDLog.d("TestWideScreen", "onStop")
    }
}
