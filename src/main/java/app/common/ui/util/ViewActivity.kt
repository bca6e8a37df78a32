package app.common.ui.util

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** The activity a view's context stands for (through context wrappers), or null. */
fun findActivity(view: View): Activity? {
    var context = view.context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
