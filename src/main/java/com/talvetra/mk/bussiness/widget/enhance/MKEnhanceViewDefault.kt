/*
 * Inflates a default enhance wrapper layout into an MKEnhanceView and binds its loading,
 * timeout-error and back views, then starts with loading hidden. The isPanel flag picks how the
 * error layout is offset from the top: a 100dp top margin inside a panel, or top padding equal to
 * the status bar height otherwise. Tapping the back view finishes the hosting Activity.
 */
package com.talvetra.mk.bussiness.widget.enhance

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.res.LayoutIds
import com.pelrotia.tietie.R

import app.common.context.AppContextHolder
import app.util2.dpToPx
import app.util2.StatusBarUtils

import com.galravan.mdlog.MDLog

import talvetra.com.mklibrary.core.base.ui.MKWebView

class MKEnhanceViewDefault(context: Context, mkWebView: MKWebView, isPanel: Boolean) : MKEnhanceView(context, mkWebView) {
    val loadingLayout: LinearLayout
    val overtimeErrorLayout: ConstraintLayout
    val overtimeTitle: TextView
    val loadingImage: ImageView
    var backView: View? = null
        private set

    init {
        // Attaching to this view as root puts the inflated children under it, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(LayoutIds.mk_inner_module_wrapper_default_enhance, this, true)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        loadingLayout = findViewById<LinearLayout>(R.id.ll_loading)
        overtimeErrorLayout = findViewById<ConstraintLayout>(R.id.ll_overtime_error)
        overtimeTitle = findViewById<TextView>(R.id.tv_overtime_title)
        loadingImage = findViewById<ImageView>(R.id.img_loading)
        backView = findViewById<View>(R.id.back)
        // The listener casts its context to Activity, so this view must be built with an Activity
        // context for back taps to work.
        backView?.setOnClickListener(BackClickListener(context))
        hideLoading()
        if (isPanel) {
            // In a panel the error layout is pushed down by a top margin instead of status bar padding
            val error: FrameLayout.LayoutParams? =
                overtimeErrorLayout.getLayoutParams() as? FrameLayout.LayoutParams
            if (error != null) {
                error.topMargin = dpToPx(context, 100f)
            }
            overtimeErrorLayout.setLayoutParams(error)
        } else {
            // The status bar height is read from the application context, so content starts below
            // the status bar in full-screen use.
            overtimeErrorLayout.setPadding(
                0, StatusBarUtils.getStatusBarHeight(AppContextHolder.appContext), 0, 0
            )
        }
    }

    override fun hideLoading() {
        MDLog.i(TAG, "hideLoading")
        // The visibility check skips redundant sets when loading is already hidden.
        if (loadingLayout.visibility != GONE) {
            loadingLayout.visibility = GONE
        }
        // Any running animation on the loading image is cleared even if the layout was already
        // gone.
        loadingImage.clearAnimation()
    }

    internal class BackClickListener(private val context: Context?) : OnClickListener {
        override fun onClick(v: View?) {
            (context as Activity).finish()
        }
    }
}
