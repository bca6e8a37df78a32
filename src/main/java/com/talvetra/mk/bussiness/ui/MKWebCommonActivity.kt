/*
 * Opens a web page either in a dialog-style panel activity or in this full-screen web activity,
 * using a web view and layout supplied by the base class. The companion's launch and
 * Launcher.start follow the same steps: panel URLs go to DialogMKWebActivity, and any other URL
 * comes here, with the URL stored under PARAM_START_URL. After the base onCreate runs, an enhancer
 * may be attached to the container. The title-bar and bottom-panel overrides use the enhancer or
 * panel when one is set and otherwise defer to the base class.
 */
package com.talvetra.mk.bussiness.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.mk.BaseWebActivity
import app.ui.binding.RelativeFrameAltBinding
import com.pelrotia.tietie.R
import com.pelrotia.tietie.mk.DialogMKWebActivity
import com.pelrotia.tietie.mk.FullMKWebBindingInflater
import app.web.launch.LaunchHelper
import app.text.StringUtils2
import lib.base.mk.web.enhance.core.WebEnhancer
import com.talvetra.mk.bussiness.widget.enhance.MKEnhanceViewDefault

/**
 * mk统一的 webactivity 容器
 */
class MKWebCommonActivity : BaseWebActivity<RelativeFrameAltBinding>() {

    companion object {
        /**
         * Intent extra key for the page URL, read by both this activity and the panel activity.
         */
        const val PARAM_START_URL = "param_start_url"
        const val PARAM_PRE_FETCHE = "PARAM_PRE_FETCHE"
        const val PARAMS_FOR_URL = "PARAMS_FOR_URL"

        @JvmStatic
        fun launch(context: Context, url:String?) {
            // Panel URLs are routed to the dialog activity and never reach this activity.
            if (BaseWebActivity.isPanelUrl(url)) {
                val panelIntent = Intent(context, DialogMKWebActivity::class.java)
                panelIntent.putExtra(PARAM_START_URL, url)
                // Starting an activity from a non-Activity context, such as an application or
                // service, requires FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
                if (context !is Activity) {
                    panelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                LaunchHelper.logWorkerStart(panelIntent, url)
                context.startActivity(panelIntent)
                // The return stops the full-screen intent from also being started after the panel
                // has opened.
                return
            }

            val intent = Intent(context, MKWebCommonActivity::class.java)
            // The URL is put into the intent even when it is null.
            intent.putExtra(PARAM_START_URL,url)
            if(StringUtils2.isNotEmpty(null)) intent.putExtra(PARAM_PRE_FETCHE,null as String?)
            if(StringUtils2.isNotEmpty(null)) intent.putExtra(PARAMS_FOR_URL,null as String?)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            LaunchHelper.logWorkerStart(intent, url)
            context.startActivity(intent)
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden panel takes no layout space; with no panel view, the
     * base class handles the call.
     */
    override fun setBottomPanelVisible(visible: Boolean) {
        if (bottomPanel != null) {
            bottomPanel?.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            super.setBottomPanelVisible(visible)
        }
    }

    override fun updateTitleBar(isShowBack: Boolean, netInfo: String?, title: String?) {
        // The enhancer owns the title bar whenever it exists; otherwise the base implementation
        // draws it.
        if (enhancer != null) {
            enhancer?.updateTitleBar(isShowBack, netInfo, title)
        } else {
            super.updateTitleBar(isShowBack, netInfo, title)
        }
    }

    @JvmField
    var enhancer: WebEnhancer? = null

    @JvmField
    var bottomPanel: ViewGroup? = null
    @JvmField
    var toolbarContainer: FrameLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // startUrl, webView and the container are read only after the base class has finished its
        // creation step.
        super.onCreate(savedInstanceState)
        val pageUrl = startUrl
        val currentWebView = webView
        val container = getContainer()
        // This is the web view's current URL, which can differ from startUrl; a null or blank
        // value leaves the enhancer null.
        val enhanceUrl = webView?.url
        val enhance: Boolean? = false
        // The enhancer is non-null only when all four values are present, the URL is not blank and
        // a default view was built; updateTitleBar relies on this null check.
        enhancer = if (pageUrl != null && enhanceUrl != null && container != null && currentWebView != null && !enhanceUrl.isBlank()) {
            val defaultView = if (enhance == true) {
                MKEnhanceViewDefault(this, currentWebView, false)
            } else {
                null
            }
            //所有场景均不需要增强界面
            if (defaultView != null) {
                WebEnhancer(this).also {
                    it.enhanceView = defaultView
                    // The enhance view fills the container in both directions, so it is laid over
                    // the web content.
                    container.addView(
                        defaultView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            } else {
                null
            }
        } else {
            null
        }
        // The as? cast yields null when the view is absent or is not a FrameLayout, instead of
        // throwing.
        toolbarContainer = findViewById<View>(R.id.toolbar_container) as? FrameLayout
        // The launch carries no bottom-panel config, so no panel is set.
        bottomPanel = null
    }

    override fun getBindingInflater(): (LayoutInflater) -> RelativeFrameAltBinding = FullMKWebBindingInflater

    /**
     * This container hosts the enhance view added in onCreate.
     */
    override fun getContainer(): ViewGroup = viewBinding.frameContainer

    /**
     * Returning null means no swipe-refresh wrapper is created for this activity.
     */
    override fun createRefreshLayout(): SwipeRefreshLayout? = null

    /**
     * Views are set up in onCreate, so nothing is done here.
     */
    override fun initViews() {
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The private constructor leaves the static start as the only entry point; it routes URLs
     * exactly as launch does.
     */
    class Launcher private constructor() {
        companion object {
            @JvmStatic
            fun start(context: Context, url: String?) {
                if (BaseWebActivity.isPanelUrl(url)) {
                    val panelIntent = Intent(context, DialogMKWebActivity::class.java)
                    panelIntent.putExtra(PARAM_START_URL, url)
                    if (context !is Activity) {
                        panelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    LaunchHelper.logWorkerStart(panelIntent, url)
                    context.startActivity(panelIntent)
                    return
                }
                val mIntent = Intent(context, MKWebCommonActivity::class.java)
                mIntent.putExtra(PARAM_START_URL,url)
                if(StringUtils2.isNotEmpty(null)) mIntent.putExtra(PARAM_PRE_FETCHE,null as String?)
                if(StringUtils2.isNotEmpty(null)) mIntent.putExtra(PARAMS_FOR_URL,null as String?)
                if (context !is Activity) {
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                LaunchHelper.logWorkerStart(mIntent, url)
                context.startActivity(mIntent)
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
