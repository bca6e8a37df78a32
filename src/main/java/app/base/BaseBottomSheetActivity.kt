/*
 * Base activity that shows its layout as a bottom sheet, which fades and slides in from below and
 * finishes once it is dragged or closed. onCreate makes the status bar transparent and lets the
 * layout draw beneath it. It then pushes the drag content view down by the status-bar height and
 * calls setupDragLayout. That method finds the BottomDragLayout, connects its callbacks to the
 * overridable hooks and starts the entry animation. Back presses and closeDragLayout both go
 * through the layout's animated close, whose callback finishes the activity.
 */
package app.base

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.util2.StatusBarUtils
import com.pelrotia.tietie.util.dpToPx
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.base.BottomDragLayout
import androidx.viewbinding.ViewBinding

abstract class BaseBottomSheetActivity<VB : ViewBinding> : BaseBindingActivity() {
    private val tag = "BaseBottomSheetActivity"

    // Sheets write their binding as createViewBinding or as createBinding, and read it typed.
    open fun createViewBinding(): VB = throw IllegalStateException("no binding")

    override fun createBinding(): ViewBinding = createViewBinding()

    /**
     * The cast is unchecked, so a binding of the wrong type fails only where the typed value is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    val viewBinding: VB get() = binding as VB
    var bottomDragLayout: BottomDragLayout? = null
    /**
     * This single set holds the entry animation and is cancelled in onDestroy.
     */
    private val animatorSet: AnimatorSet = AnimatorSet()

    /**
     * Back does not finish the activity directly: it animates the sheet closed, and the close
     * callback finishes the activity.
     */
    override fun onBackPressed() {
        closeDragLayout()
    }

    /**
     * Left empty, so no color is applied beyond the transparent status bar set in onCreate.
     */
    override fun applyStatusBarColor() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flags are set before super.onCreate so they are already in place when the
        // content is created.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        // Skipped only on Android O (API 26); on every other version any requested orientation is
        // reset to unspecified.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        (getDragContentView().layoutParams as? ViewGroup.MarginLayoutParams)?.also { marginLayoutParams ->
            marginLayoutParams.topMargin = marginLayoutParams.topMargin + StatusBarUtils.getStatusBarHeight(this)
            // Reassigning the params requests a new layout; the margin changes only for
            // MarginLayoutParams, e.g. a 16px margin with a 72px status bar becomes 88px.
            getDragContentView().layoutParams = marginLayoutParams
        }

        setupDragLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        MDLog.e(tag, "onDestroy")
        // Stops the entry animation if the activity is destroyed while it is still running.
        animatorSet.cancel()
    }

    /**
     * 重写此设置顶部触摸区域
     */
    open fun getTopTouchAreaHeight(): Int {
        return 0
    }

    /**
     * 重写此可设置顶部是否可以手动关闭
     */
    open fun isTopDragEnabled(): Boolean {
        return true
    }

    /**
     * 重写此可以设置触摸事件是否被拦截
     */
    open fun shouldInterceptTouch(): Boolean {
        return false
    }

    /**
     * This view receives the status-bar margin in onCreate and becomes the view the drag layout
     * captures.
     */
    abstract fun getDragContentView(): ViewGroup

    /**
     * 收起拖拽布局
     */
    fun closeDragLayout() {
        // Does nothing when setupDragLayout found no BottomDragLayout.
        bottomDragLayout?.animateClose()
    }

    /**
     * 根布局需为 BottomDragLayout
     */
    open fun setupDragLayout() {
        val contentParent = findViewById<View>(android.R.id.content) as? ViewGroup
        if (contentParent != null) {
            // The content parent must hold exactly one child, and it must be a BottomDragLayout;
            // otherwise nothing is wired and only an error is logged.
            if (contentParent.childCount == 1 && contentParent.getChildAt(0) is BottomDragLayout) {
                bottomDragLayout =
                    (contentParent.getChildAt(0) as BottomDragLayout).apply {
                        setCaptureView(getDragContentView())
                        setOnClose {
                            finish()
                            // Passing zero for both animations suppresses the window exit
                            // transition after finish.
                            overridePendingTransition(0, 0)
                        }
                        // The hooks are passed as lambdas, so the layout reads current override
                        // values each time rather than once at setup.
                        setTop { isTopDragEnabled() }
                        setIntercept { shouldInterceptTouch() }
                        setTopTouchArea { getTopTouchAreaHeight() }
                    }

                // 从底部渐显弹出
                bottomDragLayout?.apply {
                    // Starting at zero alpha keeps the sheet from showing fully before the first
                    // animation frame.
                    alpha = 0f
                }?.run {

                    val alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).apply {
                        duration = 300
                    }

                    // The sheet starts 300dp below its resting place, e.g. 900px at density 3, and
                    // rises to 0 while fading in over the same 300ms.
                    val animTranslationY = ObjectAnimator.ofFloat(
                        this,
                        View.TRANSLATION_Y,
                        dpToPx(300).toFloat(),
                        0f
                    ).apply {
                        duration = 300
                    }

                    animatorSet.playTogether(alphaAnimator, animTranslationY)
                    animatorSet.start()
                }

            } else {
                MDLog.e(tag, "根布局请使用 BottomDragLayout")
            }

        }
    }
}
