/*
 * Shows a web page in a full-screen MKWebView placed inside a SwipeRefreshLayout, with
 * pull-to-refresh turned off. start puts the URL in the "param_start_url" extra. onCreate then
 * runs parseIntent, findViews and initWeb in that order, since initWeb needs startUrl and the
 * lateinit mSwipeRefreshLayout. initWeb builds the view, shows a loading dialog, binds a
 * MkWebActivity binder, registers the JS bridge through bindJsModule and loads the URL. onDestroy
 * undoes this: it drops child web views from WebViewRegistry, unbinds the URL from
 * UrlWebViewBinder, tears down the binder and bridges, and releases the view.
 */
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

import androidx.appcompat.app.AppCompatActivity
import app.bridge.file.BridgeProcessor
import app.bridge.file.JsBridgeBase
import app.bridge.file.PrepareDestroyHandler
import app.bridge.file.JsBridgeHandler
import app.mk.MkWebActivity
import app.mk.WebBridge
import app.util2.StatusBarUtils
import app.web.cache.UrlWebViewBinder
import app.web.cache.WebViewRegistry
import app.web.launch.LaunchParams
import base.app.common.mk.WebLoadClient
import com.mm.mediasdk.utils.UIUtils
import common.toast.ToastUtil

import com.growingio.android.sdk.autoburry.VdsAgent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.pelrotia.tietie.R
import com.pelrotia.tietie.util.LoadingDialog

import talvetra.com.mklibrary.core.base.ui.MKWebView

import mk.web.kit.core.bridge.CalreTia
import mk.web.kit.core.bridge.DeviceBridge
import mk.web.kit.core.bridge.HttpBridge
import mk.web.kit.core.bridge.OfflineBridge
import mk.web.kit.core.bridge.StorageBridge
import mk.web.kit.core.bridge.UiBridge
import mk.web.kit.core.view.bridge.BridgeManager

class MKWebActivity : AppCompatActivity() {

    /**
     * Created on first access and reused afterwards; cancelAble = false is passed to the dialog.
     */
    private val loadingDialogLazy = lazy {
        LoadingDialog(this, cancelAble = false)
    }

    /**
     * Private, so outside code reaches it through getLoadingDialogOf.
     */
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


    /**
     * Null until initWeb builds the view, and it stays null if construction throws.
     */
    private var webView: MKWebView? = null
    /**
     * Assigned in initWeb before bindJsModule runs, which registers nothing while this is null;
     * onDestroy uses it as a BridgeManager.
     */
    var webBinder: MkWebActivity? = null
    var startUrl: String? = null

    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    /**
     * Passing 0, 0 right after super.finish removes the closing animation.
     */
    override fun finish() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6347, arrayOf(),
                Void.TYPE).isSupported) {
            return
        }
        super.finish()
        overridePendingTransition(0, 0)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 6342,
                arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mkweb)
        // Portrait is locked on every API level except 26, where the orientation request is
        // skipped.
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        //状态栏沉浸
        StatusBarUtils.setStatusBarColor(
            this,
            UIUtils.getColor(R.color.black)
        )
        StatusBarUtils.setNavigationBarColor(
            this,
            UIUtils.getColor(R.color.black)
        )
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
        // This is the same key that start writes; a missing extra leaves startUrl null.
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
        // The cast throws if the view with this id is not a SwipeRefreshLayout.
        val layout = findViewById<View>(R.id.mk_webview_swiperefreshlayout) as SwipeRefreshLayout
        mSwipeRefreshLayout = layout
        // 下拉时刷新头停留的位置
        layout.setProgressViewEndTarget(true, UIUtils.getPixels(64f))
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
        // runCatching and onFailure are inline, so the return false inside onFailure leaves
        // initWeb itself. Any exception from parsing or building the view shows a toast and closes
        // the activity before the dialog appears; onCreate ignores the returned value.
        runCatching {

            val mIntent = intent
            // Serves the page's url with the service and worker ids of the extras (null when absent).
            val mConfig = LaunchParams.parse(mIntent, startUrl)

            webView = MKWebView(this, mConfig)

        }.onFailure {
            ToastUtil.show("页面打开失败，请确保系统 WebView 运行正常")
            finish()
            return false
        }

        // Shown before the view is attached and loading starts; VdsAgent.showDialog is called
        // after show.
        val dialog: Dialog = loadingDialog
        dialog.show()
        VdsAgent.showDialog(dialog)

        webView?.apply {


            // Color 0 is fully transparent, so the view draws no background of its own.
            setBackgroundColor(0)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // addView throws for a view that already has a parent, so the view is attached only
            // while it has none.
            if (this.parent == null) {
                mSwipeRefreshLayout.addView(this@apply)
            }

            //绑定
            webBinder = MkWebActivity().apply {
                bindActivity(this@MKWebActivity, this@MKWebActivity.webView)
                this.webView.setWebUserAgent("")
            }

            //注册JS
            bindJsModule(this)

            webViewClient = WebLoadClient(this@MKWebActivity)
            // startUrl may be null when the extra was missing.
            loadUrl(startUrl)
        }

        return true
    }

    /**
     * Builds one JsBridgeHandler holding a WebBridge and a PrepareDestroyHandler, and registers it
     * on the bound view's BridgeProcessor by its runtime type. Throws IllegalStateException if the
     * binder is not bound; if the bound view or its processor is null, nothing is registered.
     */
    private fun bindJsModule(webView:MKWebView){
        if (PatchProxy.proxy(
                arrayOf(webView), this, changeQuickRedirect, false, 6345,
                arrayOf(MKWebView::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val binder: MkWebActivity? = webBinder
        if (binder != null) {
            val bridge = JsBridgeHandler(
                webView,
                arrayOf<JsBridgeBase>(
                    WebBridge(
                        webView,
                        webBinder!!
                    ),
                    PrepareDestroyHandler(webView)
                )
            )
            if (!binder.bound) {
                throw IllegalStateException("make sure bindActivity or bindFragment has been called")
            }
            val boundView = binder.webView
            if (boundView != null) {
                val bridgeProcessor: BridgeProcessor? = boundView.bridgeProcessor
                if (bridgeProcessor != null) {
                    // known module types are registered by name, anything else becomes the default bridge
                    val name: String? = when (bridge as Any) {
                        is OfflineBridge -> "offline"
                        is DeviceBridge -> "device"
                        is HttpBridge -> "http"
                        is StorageBridge -> "storage"
                        is CalreTia -> "media"
                        is UiBridge -> "ui"
                        else -> {
                            // Replaces any earlier customBridge; onDestroy later calls onDestroy
                            // on whatever is stored here.
                            bridgeProcessor.customBridge = bridge
                            null
                        }
                    }
                    // name is null only in the else branch, so the default bridge is never put
                    // into bridgeMap.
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
        // Runs only when a view was built; throws NullPointerException if UrlWebViewBinder has no
        // instance.
        webView?.run{
            if (UrlWebViewBinder.getInstance() == null) {
                throw NullPointerException()
            }
            val pool = WebViewRegistry.getInstance()
            // 移除挂在当前 WebView 下的子 WebView
            val children = synchronized(pool) {
                val removed = pool.childrenByParent.remove(this)
                if (removed != null) {
                    for (child in removed) {
                        if (child != null) {
                            // The child is removed from urlByWebView first because the removed
                            // value is the key into webViewByUrl; both maps and the child list
                            // change together under the pool lock.
                            val key = pool.urlByWebView.remove(child)
                            pool.webViewByUrl.remove(key)
                        }
                    }
                }
                removed
            }
            // Children are released after the lock is left, so no release call runs while the pool
            // is held.
            if (children != null) {
                for (child in children) {
                    child?.release()
                }
            }
        }


        //清除数据
        val registry = UrlWebViewBinder.getInstance()
        val url = startUrl
        // Only the first cached view whose URL set contains startUrl is handled.
        val cachedView = registry.urlsByView.keys.firstOrNull { registry.urlsByView[it]?.contains(url) == true }
        if (cachedView != null) {
            // notifyDestroy runs before unbindUrl removes the binding.
            UrlWebViewBinder.notifyDestroy(cachedView, url)
            registry.unbindUrl(cachedView, url)
        }
        //注销监听
        val binder: BridgeManager? = webBinder
        if (binder != null) {
            // The page's listeners are let go before the view is released.
            binder.onDestroy()
            val bridgeProcessor: BridgeProcessor? = binder.webView?.bridgeProcessor
            if (bridgeProcessor != null) {
                // The default bridge set in bindJsModule gets its own onDestroy call after the
                // binder's.
                val defaultBridge = bridgeProcessor.customBridge
                if (defaultBridge != null) {
                    defaultBridge.onDestroy()
                }
            }
            // The bound view is released and its reference cleared last, after listeners and
            // bridges are torn down.
            val boundView = binder.webView
            if (boundView != null) {
                boundView.release()
                binder.webView = null
            }
        }
        // super.onDestroy runs only after all of the teardown above.
        super.onDestroy()
    }

    companion object {

        /**
         * Gives code outside the class access to the private dialog; calling it creates the dialog
         * if it does not exist yet.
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

        /**
         * When given an Activity, the opening animation is also suppressed; any other context
         * starts the page with the default transition.
         */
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
                context.overridePendingTransition(0, 0)
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
