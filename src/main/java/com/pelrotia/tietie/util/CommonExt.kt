@file:JvmMultifileClass
@file:JvmName("CommonKt")

package com.pelrotia.tietie.util

import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.lua.view.thread.BackgroundExecutor
import kotlin.math.abs

/**
 * Int 或 Null时返回默认值
 */
fun Int?.orDefault(default: Int = 0) = this ?: default

fun Int?.intOrDefault(default: Int = 0): Int = this ?: default

/**
 * Long 或 Null时返回默认值
 */
fun Long?.orDefault(default: Long = 0L) = this ?: default

/**
 * 字串 或 Null时返回默认值
 */
fun String?.orDefault(default: String = "") = this ?: default

/** An index found by a search (-1 when absent) as a list position: absent counts as the top. */
fun Int.toPosition() = coerceAtLeast(0)

/**
 * 安全地关闭弹窗
 */
fun DialogFragment.dismissSafely() {
    runCatching {
        // The dialog is dismissed only while it is showing, and any exception is dropped.
        if (this.dialog?.isShowing == true) dismiss()
    }
}

/**
 * 安全地显示弹窗
 */
fun DialogFragment.showDialogSafely(manger: FragmentManager, tag: String) {
    runCatching {
        // runCatching covers only posting the block. Anything thrown later inside
        // showDialogIfAbsent on the UI thread is not caught here.
        BackgroundExecutor.runOnUi { showDialogIfAbsent(manger, tag) }
    }
}

fun DialogFragment.showDialogIfAbsent(manager: FragmentManager, tag: String) {
    // show() after the manager has saved its state throws IllegalStateException, so this checks
    // that first. The tag lookup keeps a second copy from being added under the same tag.
    if (!isAdded && manager.findFragmentByTag(tag) == null && !manager.isDestroyed && !manager.isStateSaved) {
        val transaction = manager.beginTransaction()
        // The removal is queued before show() commits its own transaction.
        transaction.remove(this)
        transaction.commit()
        show(manager, tag)
    }
}

/**
 * 防抖动点击事件
 */
fun View.setDebouncedClickListener(interval: Long = 200L, onClick: (View) -> Unit) {
    this.setOnClickListener { view ->
        val nowTime = System.currentTimeMillis()
        // lastClickTime is one top-level value shared by every view using this listener, so a
        // click on any of them blocks clicks on all of them for the interval. The zero check
        // always lets the first click through, and abs() keeps a backwards clock jump inside the
        // window.
        if (lastClickTime != 0L && abs(nowTime - lastClickTime) < interval) return@setOnClickListener
        lastClickTime = nowTime
        onClick.invoke(view)
    }
}

/**
 * Dp convert Px
 */
fun dpToPx(context: Context, dp: Float) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

fun dpToPx(dp: Int) = dpToPx(app.common.context.AppContextHolder.context, dp.toFloat())


var lastClickTime = 0L

/** Asks for the window insets again, so a root attached after the first pass is laid out with them. */
fun View.resetRoot() = androidx.core.view.ViewCompat.requestApplyInsets(this)

/** Shows the "toast" text of a toast request ("source" names where it comes from). */
fun showToast(context: Context, params: Map<String, String>) =
    android.widget.Toast.makeText(context, params["toast"], android.widget.Toast.LENGTH_SHORT).show()
