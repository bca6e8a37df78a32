/*
 * Hosts a script-built view in an activity that opens and closes with no transition animation.
 * init reads the back-press flag and init data from the intent extras and stores a JSON map taken
 * from ValueStore under "extraInitMap". When initData.b is set, it builds a LuaViewMaker with this
 * activity as its listener and starts the script. The maker then calls onEvent, which mounts the
 * view, or onResult, which logs the result, may send an error report and closes the activity. If
 * no maker was built, a toast is shown instead.
 */
package com.pelrotia.tietie.luaview.open

import android.util.Log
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
import app.ui.binding.ItemFrameBinding
import app.util2.stringOrDefault
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import com.talvetra.mls.InitData
import com.pelrotia.tietie.R
import com.pelrotia.tietie.luaview.internal.LuaViewMaker
import com.pelrotia.tietie.luaview.ud.view.loading.LuaViewCommonHelper

open class LuaTransparentActivity : BaseBindingActivity(), LoadCallback {

    /**
     * Null until init runs; onResult reads it to decide whether a report can be sent.
     */
    var initData: InitData? = null
    /**
     * 0:允许
     * 1:禁止
     */
    var backPressMode: Int = 0
    
    override fun init() {
        // Zero for both animation resources turns off the enter transition; finish() does the same
        // for the exit.
        overridePendingTransition(0, 0)
        // Only the value 1 blocks the back key in onBackPressed; a missing extra defaults to 0, so
        // back stays enabled.
        backPressMode = intent.getIntExtra("TieTieLuaBanBackPress", 0)
        initData = intent.extras.toInitData()
        var maker: LuaViewMaker? = null
        // If take returns null, no extra map is added and the rest of init runs unchanged.
        ValueStore.take(intent.getStringExtra("lua_data_key").stringOrDefault())?.also {
            // c is created on demand so the put below has a map to write into; if initData is
            // null, every step here is skipped.
            if (initData?.c == null) {
                initData?.c = HashMap()
            }
            initData?.c?.put("extraInitMap", Gson().fromJson(it, Map::class.java))
        }
        initData?.also {
            // A maker is created only when b is non-null; otherwise maker stays null and the toast
            // below is shown.
            if (it.b != null) {
                maker = createLuaViewMaker(this@LuaTransparentActivity, it)
                maker?.setStateListener(this@LuaTransparentActivity)
                maker?.loadScript()
            }
        }
        if (maker == null) {
            ToastUtil.show("当前版本不支持此功能，请检查升级", 0)
        }
        // The helper is attached whether or not a script load was started.
        LuaViewCommonHelper().attach(this@LuaTransparentActivity)
    }

    override fun onBackPressed() {
        // Any value other than 1, including unknown ones, falls through to the default back
        // handling.
        if (backPressMode != 1)
            super.onBackPressed()
    }

    override fun createBinding(): ViewBinding {
        // Inflated with no parent; the cast requires the layout's root element to be a
        // FrameLayout.
        return ItemFrameBinding(layoutInflater.inflate(R.layout.activity_lua_tranparent, null, false) as FrameLayout)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so that the closing transition is also suppressed.
        overridePendingTransition(0,0)
    }
    override fun onResult(reason: LoadCallback.LoadResult) {
        MDLog.e("LUAVIEW", reason.toString())
        (initData?.b)?.let {
            try {
                // A report is sent only when extractFirstGroup yields an id. Any throw while
                // reporting is printed, so finish() below still runs.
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
        // Runs for every result, even when b is null and no report was attempted.
        finish()
    }

    override fun onEvent(result: LoadEvent) {
        val view = result.view
        // A view that already has a parent is left alone; otherwise the root is cleared first, so
        // only one script view is shown at a time.
        if (view != null && view.parent == null) {
            (this@LuaTransparentActivity.binding as ItemFrameBinding).rootView.removeAllViews()
            (this@LuaTransparentActivity.binding as ItemFrameBinding).rootView.addView(view)
        }
    }
}
