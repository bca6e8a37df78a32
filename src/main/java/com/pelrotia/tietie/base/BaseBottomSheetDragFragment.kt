/*
 * Base for draggable bottom-sheet dialogs whose root view is a BottomDragLayout. initView clears
 * the window background, moves the content below the status bar, applies LuaBottomSheetDragDialog
 * height and indicator arguments, and registers for EventBus until onDestroyView. setupDragLayout
 * is not called from this class; it wires dragging, closing, the at-top check and a 300 ms fade
 * and slide-in.
 */
package com.pelrotia.tietie.base

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.mls.bridge.BridgeEvent
import com.pelrotia.tietie.util.dpToPx
import app.util2.StatusBarUtils
import app.util2.dismissSafely
import com.galravan.mdlog.MDLog
import com.pelrotia.tietie.luaview.open.LuaBottomSheetDragDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 基于 BottomDragLayout 的可拖拽底部弹窗 Fragment，
 * 首次展示时带有淡入与上移动画。
 */
abstract class BaseBottomSheetDragFragment<VB : ViewBinding> : BaseDialogFragment<VB>() {

    abstract fun getContentView(): ViewGroup

    /**
     * Set only when the root is a BottomDragLayout; while it is null, the close event and the back
     * key do nothing visible.
     */
    private var dragLayout: BottomDragLayout? = null
    /**
     * Cancelled in onDestroy so the entry animation does not keep running after the fragment is
     * gone.
     */
    private val animatorSet = AnimatorSet()

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMlnDialogCloseEvent(event: BridgeEvent) {
        if (event.name == "CLOSE_DIALOG_FRAGMENT") {
            dragLayout?.animateClose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MDLog.e(tag, "onDestroy")
        animatorSet.cancel()
    }

    override fun onStart() {
        super.onStart()
        try {
            dialog?.window?.apply {
                // A zero dim keeps the screen behind the sheet from being darkened.
                attributes?.dimAmount = 0f
            }?.attributes = dialog?.window?.attributes
        } catch (exception: Exception) {

        }
    }

    override fun initView() {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val layoutParams = getContentView().layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.apply {
            // Adds the status bar height to the declared margin, so a 16 px margin with a 24 px
            // status bar becomes 40 px.
            topMargin += StatusBarUtils.getStatusBarHeight(context)
            getContentView().layoutParams = this
        }

        val luaDialog = this as LuaBottomSheetDragDialog
        // Argument heights are in dp and are converted to px; a missing bundle or a missing key
        // yields 0.
        val luaTopHeight =
            dpToPx(luaDialog.arguments?.getInt("TieTieLuaTopHeight") ?: 0)
        val luaContentHeight = dpToPx(
            luaDialog.arguments?.getInt("TieTieLuaContentHeight") ?: 0
        )
        val showTopIndicator = luaDialog.arguments?.getBoolean("TieTieLuaShowIndicator") ?: false
        val topIndicator = luaDialog.viewBinding.topIndicatorHolder.topIndicator
        topIndicator.visibility = if (showTopIndicator) View.VISIBLE else View.GONE
        // Posted so the height update runs after the current layout pass rather than on views that
        // are not yet measured.
        luaDialog.viewBinding.rootLayout.post {
            LuaBottomSheetDragDialog.updateContentHeight(
                luaDialog,
                luaContentHeight,
                luaTopHeight
            )
        }

        EventBus.getDefault().register(this)
    }

    protected open fun setupDragLayout() {
        val root = viewBinding.root
        val group = root as? ViewGroup
        if (group != null) {
            if (group is BottomDragLayout) {
                dragLayout = group
                dragLayout?.apply {
                    setCaptureView(getContentView())


                    setOnClose {
                        dismissSafely()
                    }
                    // Tells the layout whether the list is at its top: true when there is no
                    // RecyclerView, otherwise only when the list cannot scroll up and its first
                    // fully visible item is 0 or -1 (none fully visible).
                    setTop {
                        val luaDialog = this@BaseBottomSheetDragFragment as LuaBottomSheetDragDialog
                        val contentLua = luaDialog.viewBinding.frameContainer
                        luaDialog.findRecyclerView(contentLua)
                        val recyclerView = luaDialog.recyclerView
                        val layoutManager = recyclerView?.layoutManager
                        val isFirstViewLinear =
                            (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                        // Example: a LinearLayoutManager whose first fully visible item is 3 gives
                        // false; any other manager type counts as top here.
                        val isFirstViewLinearTop = !(layoutManager is LinearLayoutManager &&
                                isFirstViewLinear != 0 && isFirstViewLinear != -1)
                        val isFirstViewGrid =
                            (layoutManager as? GridLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                        // 网格布局时以网格的首项位置为准
                        val isFirstViewGridTop = if (layoutManager is GridLayoutManager) {
                            isFirstViewGrid == 0 || isFirstViewGrid == -1
                        } else {
                            isFirstViewLinearTop
                        }
                        (recyclerView == null || !recyclerView.canScrollVertically(-1)) && isFirstViewGridTop
                    }
                    // Starts transparent so the first frame does not show at full opacity before
                    // the fade begins.
                    alpha = 0f
                    val alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
                    alphaAnimator.duration = 300

                    // Starts 300 dp below its resting place and slides to 0 alongside the fade.
                    val slideAnimator = ObjectAnimator.ofFloat(
                        this, View.TRANSLATION_Y, dpToPx(300).toFloat(), 0f
                    )
                    slideAnimator.duration = 300
                    animatorSet.playTogether(alphaAnimator, slideAnimator)
                    animatorSet.start()
                }
            } else {
                MDLog.e(tag, "根布局请使用 BottomDragLayout")
            }
        }

        // Outside touches cannot cancel the dialog; back is caught below so it uses the animated
        // close instead of an instant dismiss.
        isCancelable = false
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                // Only events with repeatCount 0 close the sheet; other keys return false and go
                // through normal handling.
                dragLayout?.animateClose()
                true
            } else {
                false
            }
        }
    }
}
