/*
 * Base activity that shows a web page as a bottom sheet the user can drag away. It casts itself to
 * `DialogMKWebActivity`, so only that subclass can use it. `onCreate` shifts the container below
 * the status bar and reads height, indicator and scroll-lock extras from the intent. It then
 * schedules the content-layout adjustment and makes the status bar transparent. `initBottomDrag`
 * connects the root `BottomDragLayout` to this activity and plays the entry animation. Closing
 * goes through `bottomDragLayout`, which back presses animate and `onDestroy` stops.
 */
package app.mk

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import app.util2.StatusBarUtils
import com.pelrotia.tietie.util.dpToPx
import com.galravan.mdlog.MDLog
import com.mm.mediasdk.utils.UIUtils
import com.pelrotia.tietie.R
import com.pelrotia.tietie.base.BottomDragLayout
import com.pelrotia.tietie.mk.DialogMKWebActivity
import com.pelrotia.tietie.mk.DialogMKWebActivity.Companion.adjustContentLayout

abstract class BottomDragActivity<VB : ViewBinding> : BaseWebActivity<VB>() {

    /**
     * Stays null until `initBottomDrag` finds the layout. Until then back presses do nothing.
     */
    var bottomDragLayout: BottomDragLayout? = null

    /**
     * Kept as a field so `onDestroy` can cancel an entry animation that is still running.
     */
    val animatorSet = AnimatorSet()

    // 拖拽时捕获的内容视图
    abstract fun getContainer2(): ViewGroup

    /**
     * Needs the content root's only child to be a `BottomDragLayout`. Otherwise it logs an error
     * and leaves `bottomDragLayout` null.
     */
    open fun initBottomDrag() {
        val contentView = findViewById<View>(android.R.id.content)
        if (contentView is ViewGroup) {
            val childCount = contentView.childCount
            if (childCount == 1 && contentView.getChildAt(0) is BottomDragLayout) {
                val dl = contentView.getChildAt(0) as BottomDragLayout
                bottomDragLayout = dl
                dl.setCaptureView(getContainer2())
                // `overridePendingTransition(0, 0)` after `finish` removes the window exit
                // animation, because the drag has already moved the sheet away.
                dl.onClose = {
                    finish()
                    overridePendingTransition(0, 0)
                }
                // Counts as "at top" only when the web view exists and cannot scroll up. A null
                // web view yields null == false, which is false.
                dl.setTop {
                    (this as DialogMKWebActivity).webView?.canScrollVertically(-1) == false
                }
                // Uses `isFullScreen`, which `onCreate` sets from the `present_ban_scroll` extra.
                dl.intercept = {
                    (this as DialogMKWebActivity).isFullScreen
                }
                // init anim
                dl.alpha = 0f
                // Alpha is set to 0 just before this so no opaque frame shows first. The sheet
                // then fades in while sliding up from 300dp below, both over 300 ms.
                val an = ObjectAnimator.ofFloat(dl, View.ALPHA, 0f, 1f)
                an.duration = 300

                val tran = ObjectAnimator.ofFloat(dl, View.TRANSLATION_Y, dpToPx(300).toFloat(), 0f)
                tran.duration = 300

                animatorSet.playTogether(an, tran)
                animatorSet.start()
            } else {
                MDLog.e(logTag, "根布局请使用 BottomDragLayout")
            }
        }
    }


    override fun applyBackgroundColor(colorString: String?) {
        kotlin.runCatching {
            val rightLayout = (this as DialogMKWebActivity).viewBinding.rightFrame
            // Null or empty gives 0, which is fully transparent. Otherwise "#" is prefixed, so
            // "FF0000" becomes "#FF0000". An unparsable value throws, `runCatching` swallows it,
            // and the background stays unchanged.
            val newTintColor = if (colorString.isNullOrEmpty()) {
                0
            } else {
                Color.parseColor("#${colorString}")
            }
            rightLayout.setBackgroundColor(newTintColor)
        }
    }

    override fun onBackPressed() {
        // `super` is never called. A value of 1 blocks back entirely; any other value only asks
        // the drag layout to animate closed.
        if (presentBanBack == 1) {
            return
        }
        bottomDragLayout?.animateClose()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is reset to unspecified on every API level except 26.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        // 顶部外边距加上状态栏高度
        val contentLayoutParams = getContainer2().layoutParams
        // Adds the status-bar height to the existing top margin, so a 10px margin with a 24px bar
        // becomes 34px.
        if (contentLayoutParams is ViewGroup.MarginLayoutParams) {
            val lp = contentLayoutParams
            lp.topMargin = lp.topMargin + StatusBarUtils.getStatusBarHeight(this)
            getContainer2().layoutParams = lp
        }

        // Throws `ClassCastException` for any subclass other than `DialogMKWebActivity`.
        val activity = this as DialogMKWebActivity
        // 是否能进行上下滑动上层页面
        activity.isFullScreen = activity.intent.getIntExtra("present_ban_scroll", 0) == 1

        // top height
        val topHeight = dpToPx(activity.intent.getIntExtra("TieTieMKTopHeight", 0))
        // Both heights arrive in dp, default to 0 and are converted to pixels.
        val contentHeight = dpToPx(activity.intent.getIntExtra("TieTieMKContentHeight", 0))
        val showIndicator = activity.intent.getBooleanExtra("TieTieMKShowIndicator", false)
        val indicator = activity.viewBinding.topIndicatorHolder.topIndicator
        indicator.visibility = if (showIndicator) View.VISIBLE else View.GONE

        // Posted so the adjustment runs after the root view has been laid out.
        activity.viewBinding.rootLayout.post {
            activity.adjustContentLayout(contentHeight, topHeight)
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // With the translucent flag cleared and a transparent bar color, content draws behind the
        // status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onDestroy() {
        super.onDestroy()
        MDLog.e(logTag, "onDestroy")
        // Stops the fade and slide so they no longer animate a destroyed layout.
        animatorSet.cancel()
    }

    override fun applyStatusBarColor() {
        StatusBarUtils.setStatusBarColor(this, UIUtils.getColor(R.color.transparent))
    }

    override fun setStatusBarLightMode() {
        // 设置状态栏
        StatusBarUtils.setStatusBarMode(this, isLightMode = true, isColorful = false)
    }

}
