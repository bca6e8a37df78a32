/*
 * Builds a Lua client from the InitData, asks the script loader for the script, and turns the
 * loader's callbacks into LuaViewHolder results for a LoadCallback listener. loadScript hands a
 * ResourceHost to LuaProjectScriptReader with this object as its callback. onSuccess and onFailure
 * then move to the main thread before they touch luaClient or the listener. If a load yields a
 * holder whose view is not a LuaView, loadScript runs again, up to maxRetryCount times.
 * setStateListener should come before loadScript, since each callback reads stateListener when it
 * arrives.
 */
package com.pelrotia.tietie.luaview.internal

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.mls.bridge.DepFetcher
import app.mls.bridge.LoadCallback
import app.lua.intercept.DebugInterceptor
import app.host.lua.mls.intercept.ErrorCatchInterceptor
import app.lua.intercept.ReloadErrorInterceptor
import app.lua.log.ErrorReporterFactory
import app.lua.log.LuaErrorReporter
import app.lua.reload.LuaReloadAction
import app.cache.sync.LuaProjectScriptReader
import common.toast.ToastUtil
import app.storage.kv.DataStoreStorageKt
import app.common2.AppUtilsKt
import app.lua.media.edit.editor.MediaEditor
import app.lua.media.load.LoadException
import app.lua.media.load.host.ResourceCallback
import app.lua.media.load.host.ResourceHost
import app.lua.view.RuntimeRegistry
import app.lua.view.core.LuaInstance
import app.lua.view.core.holder.LuaViewHolder
import app.lua.view.core.holder.ViewMode
import app.lua.view.core.processor.ResourceProcessor
import app.lua.view.loader.ScriptLoader
import app.engine.view.resource.ResourceSource
import com.galravan.mdlog.MDLog
import com.talvetra.mls.InitData
import com.talvetra.mls.`fun`.globals.LuaView
import com.talvetra.mls.lite.LuaClient
import com.pelrotia.tietie.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

private const val TAG = "LuaViewMaker"
/**
 * Key of the online switch; a stored int of 1 shows the debug icon even outside debug mode.
 */
private const val SHOW_DEBUG_ICON_ONLINE = "config_v2_sp_53_lua_info_enable"

/**
 * hostContext is set only when the owner is a Fragment or a Context; otherwise it stays null and
 * no debug icon is attached. maxRetryCount defaults to 1, which allows one extra load.
 */
class LuaViewMaker constructor(
    private val context: LifecycleOwner,
    private val data: InitData,
    private val maxRetryCount: Int = 1
): ResourceCallback, LifecycleEventObserver, MediaEditor.LifecycleListener {
    private var stateListener: LoadCallback? = null
    private var scriptLoader: ScriptLoader? = null
    private var luaClient: LuaClient? = null //lua脚本管理
    private var hostContext: Context? = null
    private var luaInstance: LuaInstance? = null
    private val loadParams: ResourceSource
    /**
     * Counts reloads caused by a non-LuaView result; it is never reset, so the cap covers the
     * whole life of this object.
     */
    private var retryCount = 0

    init {
        // A Fragment contributes its activity, which may be null while it is detached.
        hostContext = when (context) {
            is Fragment -> context.activity
            is Context -> context
            else -> null
        }
        // A failure while building the loader or client is logged and reported as "InitError"
        // rather than thrown; scriptLoader or luaClient may then stay null, and the safe calls
        // below make later loads do nothing.
        try {
            scriptLoader = LuaProjectScriptReader(data.url).apply {
                depFetcher = DepFetcher()
            }
            val builder = LuaClient.a()
            builder.a = ReloadErrorInterceptor(LuaReloadAction(this))
            builder.b.add(ErrorCatchInterceptor()) //拦截脚本错误，替换脚本
            // Throws if d_3 already holds entries at this point; the throw is caught below and
            // reported.
            if (builder.d_3.size > 0) {
                throw IllegalArgumentException("addErrorCatchInterceptor must before addResourceProcessorInterceptor")
            }
            builder.c_4.add(ResourceProcessor(data))
            builder.h = ErrorReporterFactory()
            builder.f.add(DebugInterceptor())
            builder.j = ViewMode.ONLY_FULL
            luaClient = LuaClient(builder, context)
            // The lifecycle observer and the MediaEditor listener are registered only in debug
            // mode.
            if (RuntimeRegistry.debug) {
                //调试时注册，页面销毁时注销
                context.lifecycle.addObserver(this)
                MediaEditor.register(this)
            }
        } catch (e: Throwable) {
            MDLog.e(TAG, "初始化失败${e.message}")
            LuaErrorReporter.companion.sendReport(data.url, e.message ?: "", "", "InitError", data.url)
        }

        // Assigned outside the try so it is always set; onFailure reuses it as fallback
        // parameters.
        loadParams = ResourceSource(data.url, "").also { AppUtilsKt.attachContext(it, hostContext) }
    }

    override fun onSuccess(params: ResourceSource?) {
        // Callbacks may arrive on any thread; off the main thread the caller blocks until
        // loadViewOnMain finishes on Dispatchers.Main.
        if(Looper.myLooper() == Looper.getMainLooper()){
            loadViewOnMain(params)
        } else {
            runBlocking { withContext(Dispatchers.Main) { loadViewOnMain(params) } }
        }
    }

    private fun loadViewOnMain(params: ResourceSource?): LuaViewHolder? {
        var view: LuaViewHolder? = null
        // hostContext is attached to params before they are passed on; the returned value replaces
        // luaInstance, which becomes null when luaClient is null.
        luaInstance = luaClient?.let { e ->
            params?.let { p -> AppUtilsKt.attachContext(p, hostContext)}
            e.f(params)
        }
        luaInstance?.viewHolder?.let { holder ->
            attachDebugButton(holder)
            //未得到LuaView时重新加载脚本
            if (retryCount < maxRetryCount && (holder.view is LuaView).not()) {
                retryCount++
                loadScript()
            }
            stateListener?.onEvent(holder)
            view = holder
        }
        // Without a holder the listener gets ExecuteFailed instead of onEvent.
        if (view == null) {
            stateListener?.onResult(LoadCallback.LoadResult.ExecuteFailed(Exception("执行失败")))
        }
        return view
    }

    //调试模式或线上开关打开时，添加调试图标
    private fun attachDebugButton(holder: LuaViewHolder){
        val attach =
            RuntimeRegistry.debug || DataStoreStorageKt.getInt(SHOW_DEBUG_ICON_ONLINE, 0) == 1
        if (attach && hostContext != null) {
            val viewGroup = holder.view as ViewGroup
            val icon = ImageView(hostContext!!).apply {
                setImageResource(R.drawable.lv_lua)
                setOnClickListener { v ->
                    showDebugInfo(v)
                }
            }
            // The icon is added as the last child, at a fixed size of 100 by 100 pixels.
            viewGroup.addView(icon, 100, 100)
        }
    }

    private fun showDebugInfo(view: View) {
        // Shows the loader version, the _bid query parameter of the URL, and "内" when the URL host
        // contains "test", otherwise "外".
        ToastUtil.show("v:${scriptLoader?.version()}\nbid:${data.url?.let { Uri.parse(it) }
            ?.getQueryParameter("_bid")}\nenv:${if (data.url?.let { Uri.parse(it)?.host }?.contains("test") == true) "内" else "外"
        }", Toast.LENGTH_LONG)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only ON_DESTROY is handled; it removes the MediaEditor registration made in init.
            Lifecycle.Event.ON_DESTROY -> {
                MediaEditor.unregister(this)
            }
            else -> {}
        }
    }

    /**
     * Reports LoadFailed first, then still runs luaClient with loadParams and passes any resulting
     * holder to onEvent; off the main thread it calls itself again on Dispatchers.Main.
     */
    override fun onFailure(e: LoadException) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            stateListener?.onResult(LoadCallback.LoadResult.LoadFailed(e))
            luaInstance = luaClient?.let { c ->
                c.f(loadParams)
            }
            luaInstance?.viewHolder?.let {
                stateListener?.onEvent(it)
            }
        } else {
            runBlocking { withContext(Dispatchers.Main) { onFailure(e) } }
        }
    }

    fun setStateListener(stateListener: LoadCallback): LuaViewMaker {
        this.stateListener = stateListener
        return this
    }

    /**
     * A URL containing "LuaHotReload" is set on the request explicitly; the result is null when
     * scriptLoader failed to initialize.
     */
    fun loadScript(): Unit? {
        val request = ResourceHost(data)
        if (data.url.contains("LuaHotReload")) {
            request.url = data.url
        }
        request.callback = this
        return scriptLoader?.load(request)
    }
}
