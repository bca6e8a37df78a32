@file:JvmMultifileClass
@file:JvmName("CommonKt")

package app.util2

import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.lua.view.thread.BackgroundExecutor

fun DialogFragment.dismissSafely() {
    runCatching {
        // Only dismiss a dialog that is showing. Any exception from dismissing is swallowed.
        if (dialog?.isShowing == true) {
            dismiss()
        }
    }
}


fun DialogFragment .safeShow(manger: FragmentManager, tag: String ) {
    runCatching {
        // runCatching only covers posting the task. Exceptions thrown later inside
        // showDialogInternal are not caught here.
        BackgroundExecutor.post { showDialogInternal(manger,tag) }
    }
}



// 先移除当前实例再显示，避免重复添加
 fun DialogFragment .showDialogInternal(manger: FragmentManager, tag: String) {
    // Skip if this instance is already added, the tag is already present, or the manager is
    // destroyed or has saved its state. Committing after state is saved throws.
    if (isAdded || manger.findFragmentByTag(tag) != null || manger.isDestroyed || manger.isStateSaved) {
        return
    }
    // The instance is removed in a separate transaction before show() adds it again.
    val ft = manger.beginTransaction()
    ft.remove(this@showDialogInternal)
    ft.commit()
    show(manger, tag)
}

/**
 * This one timestamp is shared by every view that uses setThrottledClickListener, so a click on
 * one view also throttles clicks on the others.
 */
var lastClickTime = 0L

// 与上次点击间隔小于throttleDuration时忽略本次点击
fun onThrottledClick(throttleDuration: Long, action: (v: View) -> Unit, v: View) {
    val now = System.currentTimeMillis()
    // Zero means no click has happened yet. Math.abs keeps clicks working if the clock moves
    // backwards. With a 200 ms throttle, clicks at 1000 and 1150 run only the first; a click at
    // 1250 runs.
    if (lastClickTime == 0L || Math.abs(now - lastClickTime) >= throttleDuration) {
        lastClickTime = now
        action(v)
    }
}

fun View.setThrottledClickListener(
    throttleDuration: Long = 200L,
    onClick: (v: View) -> Unit
) {
    setOnClickListener {
        onThrottledClick(throttleDuration, onClick, it)
    }
}

inline fun Long?.orDefault(def: Long = 0L): Long {
    return this ?: def
}

inline fun Float?.orDefault(def: Float = 0.0f): Float {
    return this ?: def
}

fun Int?.orDefault(def: Int = 0): Int {
    return this ?: def
}

fun String?.orDefault(default: String = ""): String {
    return this ?: default
}

fun String?.notEmptyOrDefault(default: String = ""): String = if (isNullOrEmpty()) default else this

/**
 * dp转换为px
 */
fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

// Null-or-default helpers. Kotlin calls the extensions; the Java forms take the value, the
// default and a mask whose bit 1 means "use the default default".

fun String?.stringOrDefault(default: String = ""): String = this ?: default

@JvmName("stringOrDefault")
fun stringOrDefaultMasked(value: String?, default: String?, mask: Int): String =
    value ?: (if (mask and 1 != 0) null else default) ?: ""

@JvmName("stringOrDefault\$default")
fun stringOrDefaultMaskedDefault(value: String?, default: String?, mask: Int): String =
    stringOrDefaultMasked(value, default, mask)

fun String?.stringOr(default: String = ""): String = this ?: default

fun Int?.unboxIntOrDefault(default: Int = 0): Int = this ?: default

fun Int?.unboxIntOr(default: Int = 0): Int = this ?: default

@JvmName("unboxIntOrDefault")
fun unboxIntOrDefaultMasked(value: Int?, default: Int, mask: Int): Int =
    value ?: if (mask and 1 != 0) 0 else default

@JvmName("toSafeInt")
fun toSafeIntMasked(value: Int?, default: Int, mask: Int): Int = unboxIntOrDefaultMasked(value, default, mask)

@JvmName("toIntOrDefault")
fun toIntOrDefaultMasked(value: Int?, default: Int, mask: Int): Int = unboxIntOrDefaultMasked(value, default, mask)

@JvmName("longOrDefault")
fun longOrDefaultMasked(value: Long?, default: Long, mask: Int): Long =
    value ?: if (mask and 1 != 0) 0L else default

@JvmName("unboxLongOrDefault")
fun unboxLongOrDefaultMasked(value: Long?, default: Long, mask: Int): Long = longOrDefaultMasked(value, default, mask)

@JvmName("orDefault")
fun orDefaultMasked(value: Long?, default: Long, mask: Int): Long = longOrDefaultMasked(value, default, mask)

fun Float?.unboxFloatOrDefault(default: Float = 0f): Float = this ?: default

@JvmName("unboxFloatOrDefault")
fun unboxFloatOrDefaultMasked(value: Float?, default: Float, mask: Int): Float =
    value ?: if (mask and 1 != 0) 0f else default

// Dialogs

fun DialogFragment.showDialogSafely(manager: FragmentManager, tag: String) = safeShow(manager, tag)

fun DialogFragment.showDialog(manager: FragmentManager, tag: String) = safeShow(manager, tag)

fun dismissDialog(dialog: DialogFragment?) {
    dialog?.dismissSafely()
}

// Throttled clicks

fun View.setThrottledClickListenerDefault(throttleDuration: Long = 200L, onClick: (v: View) -> Unit) =
    setThrottledClickListener(throttleDuration, onClick)

@JvmName("setThrottledClickListenerDefault")
fun setThrottledClickListenerDefaultMasked(view: View, throttleDuration: Long, onClick: (v: View) -> Unit, mask: Int) =
    view.setThrottledClickListener(if (mask and 1 != 0) 200L else throttleDuration, onClick)

@JvmName("setThrottledClickListenerDefault\$default")
fun setThrottledClickListenerDefaultMaskedDefault(view: View, throttleDuration: Long, onClick: (v: View) -> Unit, mask: Int) =
    setThrottledClickListenerDefaultMasked(view, throttleDuration, onClick, mask)

@JvmName("setOnThrottledClick")
fun setOnThrottledClickMasked(view: View, throttleDuration: Long, onClick: (v: View) -> Unit, mask: Int) =
    setThrottledClickListenerDefaultMasked(view, throttleDuration, onClick, mask)
