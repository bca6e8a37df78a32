/*
 * Full-screen web activity that hosts its content in the web view container of
 * FullMKWebBindingInflater's layout. It has no pull-to-refresh, uses black status and navigation
 * bars, and closes with no animation.
 */
package com.pelrotia.tietie.mk

import android.content.pm.ActivityInfo
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.mk.BaseWebActivity
import app.ui.binding.RelativeFrameAltBinding
import app.util2.StatusBarUtils
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R

class FullMKWebActivity : BaseWebActivity<RelativeFrameAltBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> RelativeFrameAltBinding = FullMKWebBindingInflater

    override fun getContainer(): ViewGroup = viewBinding.frameContainer

    override fun createRefreshLayout(): SwipeRefreshLayout? = null

    override fun initViews() {
        // Portrait is locked on every SDK level except Android O (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        StatusBarUtils.setStatusBarColor(this, UIUtils.getColor(R.color.black))
        val color = UIUtils.getColor(R.color.black)
        window.navigationBarColor = color
    }

    override fun finish() {
        super.finish()
        // Passing zero for both the enter and exit animations turns off the closing transition.
        overridePendingTransition(0, 0)
    }
}
