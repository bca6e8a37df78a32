package com.pelrotia.tietie.mk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import base.app.common.mk.AppBridge
import base.app.common.mk.AppWebBinder
import base.app.common.mk.WebLoadClient
import app.util2.StatusBarUtils
import base.common.ui.toast.ToastUtils
import base.kit.common.CrashReporter

import com.growingio.android.sdk.autoburry.VdsAgent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.pelrotia.tietie.R
import com.pelrotia.tietie.util.LoadingDialog

import talvetra.com.mklibrary.core.base.ui.MKWebView

import mk.lib.core.config.WebConfig
import mk.lib.core.manager.WebViewPool
import mk.lib.core.manager.WebViewRegistry
import mk.lib.core.web.base.binder.WebBinder
import mk.lib.core.web.bridge.Bridge
import mk.lib.core.web.bridge.BridgeGroup
import mk.lib.core.web.bridge.DeviceBridge
import mk.lib.core.web.bridge.HttpBridge
import mk.lib.core.web.bridge.CalreTia
import mk.lib.core.web.bridge.OfflineBridge
import mk.lib.core.web.bridge.StorageBridge
import mk.lib.core.web.bridge.UIBridge
import mk.lib.core.web.event.EventCenter

import java.lang.ref.WeakReference

/**
 * Shows an MKWebView inside a SwipeRefreshLayout and loads the URL passed in the "param_start_url"
 * extra.
 */
class MKWebActivity : g.b.k.d_2() {

    /**
     * The dialog is created on first use, when the activity already exists, and it cannot be
     * cancelled by the user.
     */
    private val loadingDialogLazy = lazy {
        LoadingDialog(this, cancelable = false)
    }

    private val loadingDialog: LoadingDialog
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 6341,
                arrayOf(), LoadingDialog::class.java
            )
            if (result.isSupported) {
                return result.result as LoadingDialog
            }
            return loadingDialogLazy.value
        }


    private var webView: MKWebView? = null
    var webBinder: AppWebBinder? = null
    var startUrl: String? = null

    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    override fun finish() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6347, arrayOf(),
                Void.TYPE).isSupported) {
            return
        }
        super.finish()
        // Paired with the zero transition in start, so the page opens and closes without
        // animation.
        overridePendingTransition(0, 0)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 6342,
                arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mkweb)
        // On API 26 the requested orientation is left unchanged. Every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        //状态栏沉浸
        StatusBarUtils.setStatusBarColor(
            this,
            CrashReporter.getColor(R.color.black)
        )
        StatusBarUtils.setNavigationBarColor(
            this,
            CrashReporter.getColor(R.color.black)
        )
        // Order matters. parseIntent sets startUrl before initWeb reads it, and findViews sets the
        // lateinit mSwipeRefreshLayout before initWeb adds the WebView to it.
        this.parseIntent()
        this.findViews()
        this.initWeb()
    }

    private  fun parseIntent() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 6346,
                arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        startUrl = intent.getStringExtra("param_start_url")

    }

    /**
     * find views
     */
    private  fun findViews() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 6343, arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val layout = findViewById<View>(R.id.mk_webview_swiperefreshlayout) as SwipeRefreshLayout
        mSwipeRefreshLayout = layout
        // 下拉时刷新头停留的位置
        layout.setProgressViewEndTarget(true, CrashReporter.dpToPx(64f))
        // 是否可以下拉刷新
        mSwipeRefreshLayout.isEnabled = false


    }

    /**
     * 初始化webView
     */
    private  fun initWeb(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 6344,
            arrayOf(), Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // If building the config or the WebView throws, the page shows a toast, finishes and
        // returns false before the loading dialog is shown.
        runCatching {

            val mIntent = intent
            val mConfig = WebConfig()
            mConfig.enabled = false
            mConfig.url = startUrl
            mIntent?.let {
                // These are null when the extras are absent.
                mConfig.serviceId = mIntent.getStringExtra("PARAM_SERVICE_ID")
                mConfig.workerId = mIntent.getStringExtra("PARAM_WORKER_ID")
                mConfig.addParamToUrl = true
            }

            webView = MKWebView(this, mConfig)

        }.onFailure {
            ToastUtils.show("页面打开失败，请确保系统 WebView 运行正常")
            finish()
            return false
        }

        val dialog: Dialog = loadingDialog
        dialog.show()
        VdsAgent.showDialog(dialog)

        webView?.apply {


            setBackgroundColor(0)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // Adding a view that already has a parent throws, so it is added only when it has
            // none.
            if (this.parent == null) {
                mSwipeRefreshLayout.addView(this@apply)
            }

            //绑定
            webBinder = AppWebBinder().apply {
                // The binder holds the activity weakly, so it does not keep a finished activity
                // alive.
                activityRef = WeakReference(this@MKWebActivity)
                this.webView = this@MKWebActivity.webView
                // bound must be true before bindJsModule runs, because that method throws
                // otherwise.
                bound = true
                prepare()
                prepare()
                this.webView.setWebUserAgent("")
            }

            //注册JS
            bindJsModule(this)

            // The client is set before loadUrl so the first load goes through it.
            webViewClient = WebLoadClient(this@MKWebActivity)
            loadUrl(startUrl)
        }

        return true
    }

    private fun bindJsModule(webView:MKWebView){
        if (PatchProxy.proxy(
                arrayOf(webView), this, changeQuickRedirect, false, 6345,
                arrayOf(MKWebView::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val binder: WebBinder? = webBinder
        if (binder != null) {
            val bridge = BridgeGroup(
                webView,
                arrayOf<Bridge>(
                    AppBridge(
                        webView,
                        webBinder!!
                    )
                )
            )
            if (!binder.bound) {
                throw IllegalStateException("make sure bindActivity or bindFragment has been called")
            }
            val boundView = binder.webView
            if (boundView != null) {
                val bridgeProcessor = boundView.bridgeProcessor
                if (bridgeProcessor != null) {
                    // known module types are registered by name, anything else becomes the default bridge
                    val name: String? = when (bridge as Any) {
                        is OfflineBridge -> "offline"
                        is DeviceBridge -> "device"
                        is HttpBridge -> "http"
                        is StorageBridge -> "storage"
                        is CalreTia -> "media"
                        is UIBridge -> "ui"
                        else -> {
                            bridgeProcessor.defaultBridge = bridge
                            null
                        }
                    }
                    // A null or empty name means the bridge was stored as the default instead of
                    // under a name.
                    if (name != null && !TextUtils.isEmpty(name)) {
                        bridgeProcessor.bridgeMap.put(name, bridge)
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 6348,
                arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        webView?.run{
            // Fails fast with NullPointerException when there is no registry instance.
            if (WebViewRegistry.getInstance() == null) {
                throw NullPointerException()
            }
            val pool = WebViewPool.getInstance()
            // 移除挂在当前 WebView 下的子 WebView
            val children = synchronized(pool) {
                val removed = pool.childrenMap.remove(this)
                if (removed != null) {
                    for (child in removed) {
                        if (child != null) {
                            val key = pool.keyMap.remove(child)
                            pool.viewMap.remove(key)
                        }
                    }
                }
                removed
            }
            if (children != null) {
                for (child in children) {
                    child?.release()
                }
            }
        }


        //清除数据
        val registry = WebViewRegistry.getInstance()
        val url = startUrl
        // Only the first cached view whose URL set contains startUrl is detached.
        val cachedView = registry.urlMap.keys.firstOrNull { registry.urlMap[it]?.contains(url) == true }
        if (cachedView != null) {
            WebViewRegistry.removeUrl(cachedView, url)
            registry.detach(cachedView, url)
        }
        //注销监听
        val binder: WebBinder? = webBinder
        if (binder != null) {
            // The event listener is unregistered before the view is released.
            EventCenter.unregister((binder.owner as WebBinder).getEventKey(), binder.eventListener)
            val bridgeProcessor = binder.webView.bridgeProcessor
            if (bridgeProcessor != null) {
                val defaultBridge = bridgeProcessor.defaultBridge
                if (defaultBridge != null) {
                    // The default bridge is shut down while the WebView still exists.
                    defaultBridge.onDestroy()
                }
            }
            val boundView = binder.webView
            if (boundView != null) {
                boundView.release()
                // Clearing the reference keeps later code from reaching the released view.
                binder.webView = null
            }
        }
        // The superclass runs last, after all WebView cleanup.
        super.onDestroy()
    }

    companion object {

        /**
         * Gives access to the private loadingDialog. The first call creates the dialog.
         */
        fun getLoadingDialogOf(activity: MKWebActivity):LoadingDialog {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(
                    activity
                ), null, changeQuickRedirect, true, 6349,
                arrayOf(MKWebActivity::class.java), LoadingDialog::class.java
            )
            if (result.isSupported) {
                return result.result as LoadingDialog
            }

            return activity.loadingDialog
        }

        fun start(context: Context, startUrl: String) {
            if (PatchProxy.proxy(
                    arrayOf(
                        context,
                        startUrl
                    ), this, changeQuickRedirect, false, 6350,
                    arrayOf(Context::class.java, String::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            val intent = Intent(context, MKWebActivity::class.java)
            intent.putExtra("param_start_url", startUrl)
            context.startActivity(intent)
            if (context is Activity) {
                // overridePendingTransition exists only on Activity, so other contexts get the
                // default transition.
                context.overridePendingTransition(0, 0)
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
