package com.talvetra.mk.bussiness.widget.enhance

import android.content.Context
import android.widget.FrameLayout
import talvetra.com.mklibrary.core.base.ui.MKWebView

/** The view laid over a web page while it loads or fails; the kind decides how loading shows. */
abstract class MKEnhanceView(context: Context, val mkWebView: MKWebView) : FrameLayout(context) {
    abstract fun hideLoading()

    companion object {
        const val TAG = "MKEnhanceView"
    }
}
