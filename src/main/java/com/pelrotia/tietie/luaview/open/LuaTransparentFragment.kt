/*
 * Hosts a Lua-rendered page inside an otherwise empty layout and reports its load failures.
 * initView calls initLua, which builds InitData from initJson, puts extraInitParams into its c map
 * under "extraInitMap", and, when b is set, starts a script load with this fragment as the state
 * listener. The loader then calls back into onEvent, which swaps the produced view into the
 * container, or into onResult, which sends a "MiddleError" report. initJson and extraInitParams
 * must be set before initView runs, because initLua reads them only at that point.
 */
package com.pelrotia.tietie.luaview.open

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import common.toast.ToastUtil
import app.base.BaseBindingActivity
import app.common.createLuaViewMaker
import app.common.extractFirstGroup
import app.lua.log.LuaErrorReporter
import app.lua.view.RuntimeRegistry
import app.lua.view.loader.event.LoadEvent
import app.mls.bridge.LoadCallback
import app.ui.binding.RootEmptyBinding
import com.talvetra.mls.InitData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.pelrotia.tietie.base.BaseFragment
import com.pelrotia.tietie.luaview.ud.view.loading.LuaViewCommonHelper

class LuaTransparentFragment : BaseFragment<RootEmptyBinding>(), LoadCallback {
    companion object {
        // Hot-fix hook checked by the Robust patch proxies
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Rebuilt from initJson on each initLua call, and read again by onResult to label error
     * reports.
     */
    var initData: InitData? = null
    var initJson: String? = null
    var extraInitParams: Map<Any, Any>? = null

    override fun onEvent(result: LoadEvent) {
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 7443, arrayOf(LoadEvent::class.java), Void.TYPE).isSupported) {
            return
        }
        val view = result.view
        // Only a view with no parent is attached, which avoids the exception addView throws for a
        // child that already has a parent. The container is cleared first, so at most one loaded
        // view is shown at a time.
        if (view != null && view.parent == null) {
            viewBinding.container.removeAllViews()
            viewBinding.container.addView(view)
        }
    }

    override fun onResult(reason: LoadCallback.LoadResult) {
        if (PatchProxy.proxy(arrayOf(reason), this, changeQuickRedirect, false, 7444, arrayOf(LoadCallback.LoadResult::class.java), Void.TYPE).isSupported) {
            return
        }
        // In debug builds the raw exception message is also shown to the user.
        if (RuntimeRegistry.debug) {
            ToastUtil.show(reason.exception.message, 0)
        }
        // A report is sent only when initData, its b value and the key from extractFirstGroup are
        // all non-null. Anything thrown while building or sending it is caught, so this callback
        // does not throw.
        try {
            val data = initData
            if (data != null) {
                val jsonParams = data.b
                if (jsonParams != null) {
                    val pageKey = jsonParams.extractFirstGroup()
                    if (pageKey != null) {
                        // Falls back to the LoadResult's own text when the exception has no
                        // message.
                        val errorReason = reason.exception.message ?: reason.toString()
                        val stackTraceString = Log.getStackTraceString(reason.exception)
                        LuaErrorReporter.companion.sendReport(pageKey, errorReason, stackTraceString, "MiddleError", jsonParams)
                    }
                }
            }
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
    }

    fun initLua() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7442, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        initJson?.let { json ->
            initData = InitData(json)
            // Makes sure c holds a map before extraInitParams is put into it.
            if (initData?.c == null) {
                initData?.c = HashMap()
            }
            try {
                val extraMap = extraInitParams
                if (extraMap != null) {
                    val map = initData?.c
                    if (map != null) {
                        map["extraInitMap"] = extraMap
                    }
                }
            } catch (e: Throwable) {
                Result.failure<Unit>(e)
            }
            // initData was just assigned, so openResult is null here when b is missing; the user
            // is then shown the upgrade toast.
            val openResult = initData?.let { data ->
                if (data.b != null) {
                    createLuaViewMaker(this, data)
                        .setStateListener(this)
                        .loadScript()
                } else {
                    null
                }
            }
            if (openResult == null) {
                ToastUtil.show("当前版本不支持此功能，请检查升级", 0)
            }
        }
        (activity as? BaseBindingActivity)?.let { activity ->
            LuaViewCommonHelper().attach(activity)
        }
    }

    override fun initView() = initLua()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RootEmptyBinding {
        // When a patch handles the call, its result is used as the binding. Otherwise the empty
        // root layout is inflated without being attached to container, and the fragment framework
        // attaches it.
        val redirect = PatchProxy.proxy(
            arrayOf(inflater, container),
            this,
            changeQuickRedirect,
            false,
            7445,
            arrayOf(LayoutInflater::class.java, ViewGroup::class.java),
            RootEmptyBinding::class.java
        )
        return if (redirect.isSupported) redirect.result as RootEmptyBinding else {
            RootEmptyBinding.inflate(inflater, container, false)
        }
    }
}
